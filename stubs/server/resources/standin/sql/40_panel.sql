-- Staff panel extras: item categories (CategoryListActivity / Add_Category, AddItemActivity's item list),
-- designs (tags) added by AddItemActivity, loose items offered on a customer visit, and the visits saved.

-- Item categories. status '0' = active, '1' = inactive (AdapterCategory shows the opposite button); a category without
-- a picture has the plain placeholder noimage.png.
CREATE TABLE item_category (
    ino INT AUTO_INCREMENT PRIMARY KEY,
    idesc VARCHAR(100) NOT NULL UNIQUE,
    status VARCHAR(5) DEFAULT '0',
    imgurl VARCHAR(255) DEFAULT '${base}images/noimage.png',
    tpre VARCHAR(10) DEFAULT '',
    category VARCHAR(50) DEFAULT '',
    igroup VARCHAR(50) DEFAULT '',
    rfid VARCHAR(50) DEFAULT ''
);

INSERT INTO item_category (idesc, status, tpre, category, igroup, rfid) VALUES
('Gold Ring', '0', 'GR', 'Gold', 'Ring', ''),
('Gold Chain', '0', 'GC', 'Gold', 'Chain', ''),
('Gold Bangle', '0', 'GB', 'Gold', 'Bangle', ''),
('Silver Anklet', '0', 'SA', 'Silver', 'Anklet', ''),
('Diamond Pendant', '1', 'DP', 'Diamond', 'Pendant', '');

-- Designs (tags) entered with AddItemActivity.
CREATE TABLE design_tag (
    tgno VARCHAR(30) PRIMARY KEY,
    idesc VARCHAR(100) NOT NULL,
    gwt VARCHAR(20) DEFAULT '',
    wt VARCHAR(20) DEFAULT '',
    sdiawt VARCHAR(20) DEFAULT '',
    sstnwt VARCHAR(20) DEFAULT '',
    stamp VARCHAR(20) DEFAULT '',
    mrp VARCHAR(20) DEFAULT '',
    salemrp VARCHAR(20) DEFAULT '',
    gst VARCHAR(20) DEFAULT '',
    remarks VARCHAR(200) DEFAULT '',
    min_stock VARCHAR(10) DEFAULT '0',
    mobile VARCHAR(20) DEFAULT ''
);

INSERT INTO design_tag (tgno, idesc, gwt, wt, stamp, mrp, salemrp, gst, remarks) VALUES
('GR101', 'Gold Ring', '4.250', '4.250', '22K', '0', '0', '3', 'Plain finish');

-- Loose (untagged) items a salesman can sell on a visit; sacno/pacno = sale/purchase account.
CREATE TABLE loose_item (
    ino INT AUTO_INCREMENT PRIMARY KEY,
    idesc VARCHAR(100) NOT NULL,
    itype VARCHAR(5) DEFAULT '1',
    sacno VARCHAR(20) DEFAULT '',
    pacno VARCHAR(20) DEFAULT ''
);

INSERT INTO loose_item (ino, idesc, itype, sacno, pacno) VALUES
(101, 'Gold Loose', '1', '4001', '5001'),
(102, 'Silver Loose', '1', '4002', '5002'),
(103, 'Gold Coin', '1', '4003', '5003');

-- Visits saved by CustomerVisit; the lists are the app's List.toString() text.
CREATE TABLE customer_visit (
    visitid INT AUTO_INCREMENT PRIMARY KEY,
    vdate DATE DEFAULT CURRENT_DATE,
    mobile VARCHAR(20) DEFAULT '',
    smacno VARCHAR(20) DEFAULT '',
    cpid VARCHAR(20) DEFAULT '',
    cmobile VARCHAR(20) DEFAULT '',
    list_item VARCHAR(4000) DEFAULT '',
    list_itemsold VARCHAR(4000) DEFAULT '',
    list_feature VARCHAR(4000) DEFAULT ''
);
