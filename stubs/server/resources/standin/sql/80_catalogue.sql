-- Catalogue, cart and customer orders: item groups and designs with images (ProductGroup, ProductGalleryActivity,
-- ShowitemActivity), the item-list filters, the cart (CartitemActivity and the "+" of the item list), and the order
-- lines that insert_order writes into admin_orderline (CartShowActivity, OrdernoItemsActivity, OrderDetailActivity).

-- categories: the gallery image; ucategory = the user category that sees it ('0' = everyone)
ALTER TABLE item_category ADD COLUMN IF NOT EXISTS ucategory VARCHAR(20) DEFAULT '0';
UPDATE item_category SET imgurl = '${base}images/ring.png' WHERE idesc = 'Gold Ring';
UPDATE item_category SET imgurl = '${base}images/necklace.png' WHERE idesc = 'Gold Chain';
UPDATE item_category SET imgurl = '${base}images/bangle.png' WHERE idesc = 'Gold Bangle';
UPDATE item_category SET imgurl = '${base}images/stock.png', ucategory = '2' WHERE idesc = 'Silver Anklet';
UPDATE item_category SET imgurl = '${base}images/necklace.png' WHERE idesc = 'Diamond Pendant';

-- designs (tags): pictures itemimage..itemimage5 (every list of designs reads these; the first picture's address
-- carries "image1", which the admin's design list (ItemListActivity) filters "with image" by; a tag without a picture
-- has the plain placeholder noimage.png, its "no image"), serial no. (tsno),
-- the values the item list shows and filters on; status 'IN STOCK' or other
ALTER TABLE design_tag ADD COLUMN IF NOT EXISTS tsno VARCHAR(20) DEFAULT '';
ALTER TABLE design_tag ADD COLUMN IF NOT EXISTS design VARCHAR(100) DEFAULT '';
ALTER TABLE design_tag ADD COLUMN IF NOT EXISTS status VARCHAR(20) DEFAULT 'IN STOCK';
ALTER TABLE design_tag ADD COLUMN IF NOT EXISTS itemimage VARCHAR(255) DEFAULT '${base}images/noimage.png';
ALTER TABLE design_tag ADD COLUMN IF NOT EXISTS itemimage2 VARCHAR(255) DEFAULT '';
ALTER TABLE design_tag ADD COLUMN IF NOT EXISTS itemimage3 VARCHAR(255) DEFAULT '';
ALTER TABLE design_tag ADD COLUMN IF NOT EXISTS itemimage4 VARCHAR(255) DEFAULT '';
ALTER TABLE design_tag ADD COLUMN IF NOT EXISTS itemimage5 VARCHAR(255) DEFAULT '';
ALTER TABLE design_tag ADD COLUMN IF NOT EXISTS tgimage VARCHAR(255) DEFAULT '';
ALTER TABLE design_tag ADD COLUMN IF NOT EXISTS karigar VARCHAR(60) DEFAULT '';
ALTER TABLE design_tag ADD COLUMN IF NOT EXISTS size VARCHAR(20) DEFAULT '';
ALTER TABLE design_tag ADD COLUMN IF NOT EXISTS quality VARCHAR(30) DEFAULT '';
ALTER TABLE design_tag ADD COLUMN IF NOT EXISTS color VARCHAR(20) DEFAULT '';
ALTER TABLE design_tag ADD COLUMN IF NOT EXISTS clarity VARCHAR(20) DEFAULT '';
ALTER TABLE design_tag ADD COLUMN IF NOT EXISTS site VARCHAR(30) DEFAULT '';
ALTER TABLE design_tag ADD COLUMN IF NOT EXISTS hm VARCHAR(20) DEFAULT '';
ALTER TABLE design_tag ADD COLUMN IF NOT EXISTS certno VARCHAR(30) DEFAULT '';
ALTER TABLE design_tag ADD COLUMN IF NOT EXISTS shape VARCHAR(30) DEFAULT '';
ALTER TABLE design_tag ADD COLUMN IF NOT EXISTS stnpc VARCHAR(10) DEFAULT '0';
ALTER TABLE design_tag ADD COLUMN IF NOT EXISTS sdamt VARCHAR(20) DEFAULT '0';
ALTER TABLE design_tag ADD COLUMN IF NOT EXISTS ssamt VARCHAR(20) DEFAULT '0';
ALTER TABLE design_tag ADD COLUMN IF NOT EXISTS slamt VARCHAR(20) DEFAULT '0';
ALTER TABLE design_tag ADD COLUMN IF NOT EXISTS diapc VARCHAR(10) DEFAULT '0';
UPDATE design_tag SET tsno = '1', design = 'Classic Band', salemrp = '32000', mrp = '32000', karigar = 'Kishore', size = '12',
    quality = 'Plain', hm = 'HM', itemimage = '${base}images/ring.png?image1' WHERE tgno = 'GR101';
INSERT INTO design_tag (tgno, idesc, gwt, wt, sdiawt, sstnwt, stamp, mrp, salemrp, gst, remarks, tsno, design, karigar, size, quality,
    hm, stnpc, itemimage, itemimage2) VALUES
('GR102', 'Gold Ring', '5.100', '4.900', '0', '0.200', '22K', '38500', '38500', '3', 'Ruby stone', '2', 'Stone Ring', 'Kishore', '14', 'Stone', 'HM', '1', '${base}images/ring.png?image1', '${base}images/offers.png'),
('GR103', 'Gold Ring', '3.600', '3.600', '0', '0', '18K', '24800', '24800', '3', '', '3', 'Twist Ring', 'Kishore', '10', 'Plain', 'HM', '0', '${base}images/ring.png?image1', ''),
('GC201', 'Gold Chain', '10.200', '10.200', '0', '0', '22K', '68000', '68000', '3', '', '4', 'Rope Chain', 'Kishore', '18 inch', 'Plain', 'HM', '0', '${base}images/necklace.png?image1', ''),
('GC205', 'Gold Chain', '12.800', '12.800', '0', '0', '22K', '85500', '85500', '3', '', '5', 'Box Chain', 'Kishore', '20 inch', 'Plain', 'HM', '0', '${base}images/necklace.png?image1', ''),
('GB120', 'Gold Bangle', '18.400', '18.400', '0', '0', '22K', '122000', '122000', '3', '', '6', 'Kada', 'Kishore', '2.6', 'Plain', 'HM', '0', '${base}images/bangle.png?image1', ''),
('GB121', 'Gold Bangle', '15.000', '14.600', '0', '0.400', '22K', '99500', '99500', '3', 'Meena work', '7', 'Meena Bangle', 'Kishore', '2.4', 'Meena', 'HM', '6', '${base}images/bangle.png?image1', ''),
('SA310', 'Silver Anklet', '35.000', '35.000', '0', '0', '92.5', '4200', '4200', '3', 'Pair', '8', 'Payal', '', '', 'Plain', '', '0', '${base}images/stock.png?image1', ''),
('SA311', 'Silver Anklet', '28.000', '28.000', '0', '0', '92.5', '3400', '3400', '3', 'Pair', '9', 'Ghungroo Payal', '', '', 'Plain', '', '0', '${base}images/stock.png?image1', ''),
('DP401', 'Diamond Pendant', '2.300', '2.100', '0.200', '0', '18K', '45000', '45000', '3', 'Solitaire', '10', 'Solitaire', '', '', 'VVS', '', '0', '${base}images/necklace.png?image1', '');

-- item-list filters (get_filterrecord; the admin's FilterConfigActivity lists and saves them): sliders gwt, wt, sdiawt,
-- salemrp, sstnwt, stnpc, sdamt, ssamt, slamt, diapc and spinners tgno, design, status, karigar, stamp, size, quality,
-- color, clarity, site, hm, certno, shape, othrem; checked '1' = shown
CREATE TABLE filterconfig (
    sfid INT AUTO_INCREMENT PRIMARY KEY,
    itemname VARCHAR(20) NOT NULL UNIQUE,
    caption VARCHAR(40) DEFAULT '',
    srno INT DEFAULT 0,
    checked VARCHAR(1) DEFAULT '0'
);
INSERT INTO filterconfig (itemname, caption, srno, checked) VALUES
('gwt', 'Gross Wt', 1, '1'), ('wt', 'Net Wt', 2, '0'), ('sdiawt', 'Diamond Wt', 3, '0'), ('salemrp', 'Price', 4, '1'),
('sstnwt', 'Stone Wt', 5, '0'), ('stnpc', 'Stone Pcs', 6, '0'), ('sdamt', 'Diamond Amt', 7, '0'), ('ssamt', 'Stone Amt', 8, '0'),
('slamt', 'Labour Amt', 9, '0'), ('diapc', 'Diamond Pcs', 10, '0'), ('tgno', 'Tag No', 11, '0'), ('design', 'Design', 12, '1'),
('status', 'Status', 13, '0'), ('karigar', 'Karigar', 14, '0'), ('stamp', 'Stamp', 15, '1'), ('size', 'Size', 16, '1'),
('quality', 'Quality', 17, '0'), ('color', 'Color', 18, '0'), ('clarity', 'Clarity', 19, '0'), ('site', 'Site', 20, '0'),
('hm', 'Hallmark', 21, '1'), ('certno', 'Certificate No', 22, '0'), ('shape', 'Shape', 23, '0'), ('othrem', 'Remarks', 24, '0');

-- cart lines of a user (mobile; userid for staff logins): one line a tag (and re-order id rlid, '0' = none);
-- qty pieces, gwt one piece's gross wt, itemwt the line's weight; insert_order moves them into admin_orderline
CREATE TABLE cart (
    cart_id INT AUTO_INCREMENT PRIMARY KEY,
    mobile VARCHAR(20) NOT NULL,
    userid VARCHAR(40) DEFAULT '',
    tgno VARCHAR(30) NOT NULL,
    idesc VARCHAR(100) DEFAULT '',
    tpre VARCHAR(10) DEFAULT '',
    design VARCHAR(100) DEFAULT '',
    qty VARCHAR(10) DEFAULT '1',
    gwt VARCHAR(20) DEFAULT '0',
    itemwt VARCHAR(20) DEFAULT '0',
    salemrp VARCHAR(20) DEFAULT '',
    tsno VARCHAR(20) DEFAULT '',
    stamp VARCHAR(20) DEFAULT '',
    remarks VARCHAR(200) DEFAULT '',
    remarks1 VARCHAR(200) DEFAULT '',
    remarksize VARCHAR(200) DEFAULT '',
    branchid VARCHAR(10) DEFAULT '',
    rlid VARCHAR(10) DEFAULT '0',
    lbr VARCHAR(20) DEFAULT '',
    lbron VARCHAR(10) DEFAULT '',
    gst VARCHAR(10) DEFAULT '',
    name VARCHAR(100) DEFAULT '',
    category VARCHAR(20) DEFAULT '',
    visid VARCHAR(20) DEFAULT '0',
    added TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);
INSERT INTO cart (mobile, tgno, idesc, tpre, design, qty, gwt, itemwt, salemrp, tsno, stamp, gst, branchid, name) VALUES
('9000000001', 'GB120', 'Gold Bangle', 'GB', 'Kada', '1', '18.400', '18.400', '122000', '6', '22K', '3', '1', 'Asha Mehta'),
('9000000001', 'GC201', 'Gold Chain', 'GC', 'Rope Chain', '1', '10.200', '10.200', '68000', '4', '22K', '3', '1', 'Asha Mehta'),
('9000000002', 'GC201', 'Gold Chain', 'GC', 'Rope Chain', '1', '10.200', '10.200', '68000', '4', '22K', '3', '1', 'Ravi Shah'),
('9100000001', 'GB121', 'Gold Bangle', 'GB', 'Meena Bangle', '1', '15.000', '15.000', '99500', '7', '22K', '3', '0', '');

-- order lines: what insert_order adds to admin_orderline (sql/60_admin.sql); cpmobile/cpid = the party a staff order is for
ALTER TABLE admin_orderline ADD COLUMN IF NOT EXISTS userid VARCHAR(40) DEFAULT '';
ALTER TABLE admin_orderline ADD COLUMN IF NOT EXISTS ord_remark VARCHAR(200) DEFAULT '';
ALTER TABLE admin_orderline ADD COLUMN IF NOT EXISTS oremarks VARCHAR(200) DEFAULT '';
ALTER TABLE admin_orderline ADD COLUMN IF NOT EXISTS cpmobile VARCHAR(20) DEFAULT '';
ALTER TABLE admin_orderline ADD COLUMN IF NOT EXISTS cpid VARCHAR(20) DEFAULT '';
ALTER TABLE admin_orderline ADD COLUMN IF NOT EXISTS rlid VARCHAR(10) DEFAULT '0';
ALTER TABLE admin_orderline ADD COLUMN IF NOT EXISTS branchid VARCHAR(10) DEFAULT '';
ALTER TABLE admin_orderline ADD COLUMN IF NOT EXISTS item_tpre VARCHAR(10) DEFAULT '';
ALTER TABLE admin_orderline ADD COLUMN IF NOT EXISTS item_design VARCHAR(100) DEFAULT '';
ALTER TABLE admin_orderline ADD COLUMN IF NOT EXISTS salemrp VARCHAR(20) DEFAULT '';
ALTER TABLE admin_orderline ADD COLUMN IF NOT EXISTS tsno VARCHAR(20) DEFAULT '';
ALTER TABLE admin_orderline ADD COLUMN IF NOT EXISTS lbr VARCHAR(20) DEFAULT '';
ALTER TABLE admin_orderline ADD COLUMN IF NOT EXISTS lbron VARCHAR(10) DEFAULT '';
ALTER TABLE admin_orderline ADD COLUMN IF NOT EXISTS gst VARCHAR(10) DEFAULT '';
ALTER TABLE admin_orderline ADD COLUMN IF NOT EXISTS deliverdate VARCHAR(20) DEFAULT '';
INSERT INTO admin_orderline (orderno, mobile, username, item_idesc, item_tgno, item_qty, item_gwt, itemwt, stamp, imgurl, size,
    item_remarks, orderdate, duedate, status, ord_remark, cpmobile, item_tpre, item_design, salemrp, tsno, gst) VALUES
('2001', '9000000001', 'Asha Mehta', 'Gold Ring', 'GR103', '1', '3.600', '3.600', '18K', '${base}images/ring.png', '10', '',
    DATE '2024-06-03', NULL, 'Pending', 'For the wedding', '9000000001', 'GR', 'Twist Ring', '24800', '3', '3'),
('2001', '9000000001', 'Asha Mehta', 'Gold Chain', 'GC205', '1', '12.800', '12.800', '22K', '${base}images/necklace.png', '20 inch', '',
    DATE '2024-06-03', DATE '2024-06-20', 'in Progress', 'For the wedding', '9000000001', 'GC', 'Box Chain', '85500', '5', '3');

-- the result of the last insert_order / insert_itemtag, read back by their reply
CREATE TABLE last_result (op VARCHAR(20) PRIMARY KEY, val VARCHAR(40) DEFAULT '');
INSERT INTO last_result (op) VALUES ('order'), ('itemtag');

-- the cart's quantity step (GET_ITEM_SHOW; its column titles item1..item4 are Set Design's, sql/84_admin_catalogue.sql)
UPDATE appconfig SET rgap = '1';

-- tiles: Product Group for everyone, Order Management for retail, traders and the admin (dealers have it)
INSERT INTO tiles (screen, category, srno, type, caption, imgurl) VALUES
 ('home', '0', 22, 'Product Group', 'Product Group', '${base}images/gallery.png'),
 ('home', '1', 23, 'Order Management', 'Order Management', '${base}images/order.png'),
 ('home', '2', 23, 'Order Management', 'Order Management', '${base}images/order.png'),
 ('home', 'Admin', 23, 'Order Management', 'Order Management', '${base}images/order.png');
