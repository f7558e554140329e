-- Admin catalogue and configuration (issue 10): the admin's tiles, tag images, and the field lists of
-- Set Design (item-detail fields), Filter Config (item filters); Set Studd uses the core's studd table.

INSERT INTO tiles (screen, category, srno, type, caption, imgurl) VALUES
 ('home', 'Admin', 9, 'Add Design', 'Add Design', '${base}images/ring.png'),
 ('home', 'Admin', 10, 'Add Item', 'Add Item', '${base}images/necklace.png'),
 ('home', 'Admin', 11, 'Tag No', 'Tag No', '${base}images/stock.png'),
 ('home', 'Admin', 12, 'Set Design', 'Set Design', '${base}images/config.png'),
 ('home', 'Admin', 13, 'Set Studd', 'Set Studd', '${base}images/config.png'),
 ('home', 'Admin', 14, 'Filter Config', 'Filter Config', '${base}images/config.png'),
 ('home', 'Admin', 15, 'STK Level', 'STK Level', '${base}images/stock.png'),
 ('home', 'Admin', 16, 'Today Rate Entry', 'Today Rate Entry', '${base}images/rate.png'),
 ('home', 'Admin', 17, 'Quotation Config', 'Quotation Config', '${base}images/brochure.png'),
 ('home', 'Admin', 18, 'Company Config', 'Company Config', '${base}images/config.png');

-- Pictures of the designs (tags) of 40_panel.sql; a picture's address carries "image1" (ItemListActivity's
-- "with image" filter), a design without one is sent as "noimage".
ALTER TABLE design_tag ADD COLUMN IF NOT EXISTS imgurl VARCHAR(255) DEFAULT '';
ALTER TABLE design_tag ADD COLUMN IF NOT EXISTS imgurl2 VARCHAR(255) DEFAULT '';
ALTER TABLE design_tag ADD COLUMN IF NOT EXISTS imgurl3 VARCHAR(255) DEFAULT '';
ALTER TABLE design_tag ADD COLUMN IF NOT EXISTS imgurl4 VARCHAR(255) DEFAULT '';
ALTER TABLE design_tag ADD COLUMN IF NOT EXISTS imgurl5 VARCHAR(255) DEFAULT '';
UPDATE design_tag SET imgurl = '${base}images/ring.png?image1' WHERE tgno = 'GR101';
INSERT INTO design_tag (tgno, idesc, gwt, wt, sdiawt, sstnwt, stamp, mrp, salemrp, gst, remarks, imgurl) VALUES
('GC205', 'Gold Chain', '12.800', '12.800', '', '', '22K', '0', '0', '3', 'Rope chain 20 inch', '${base}images/necklace.png?image1'),
('GB120', 'Gold Bangle', '18.400', '18.100', '', '0.300', '22K', '0', '0', '3', 'Pair, stone work', ''),
('DP044', 'Diamond Pendant', '3.100', '2.900', '0.200', '', '18K', '45000', '42000', '3', 'Solitaire', '');

-- Set Design: the item-detail fields, their captions and order; at most 4 are shown (selected '1').
CREATE TABLE set_design (
    sdid INT AUTO_INCREMENT PRIMARY KEY,
    itemname VARCHAR(40) NOT NULL UNIQUE,
    caption VARCHAR(60) DEFAULT '',
    srno INT DEFAULT 0,
    selected VARCHAR(1) DEFAULT '0'
);
INSERT INTO set_design (itemname, caption, srno, selected) VALUES
('mrp', 'MRP', 1, '0'), ('gwt', 'Gross Wt', 2, '1'), ('wt', 'Net Wt', 3, '1'), ('stamp', 'Purity', 4, '1'),
('sdiawt', 'Diamond Wt', 5, '0'), ('sstnwt', 'Stone Wt', 6, '0'), ('remarks', 'Remarks', 7, '0');

-- Filter Config: the filters of the item list, their captions, order and on/off (checked '1').
CREATE TABLE filter_config (
    sfid INT AUTO_INCREMENT PRIMARY KEY,
    itemname VARCHAR(40) NOT NULL UNIQUE,
    caption VARCHAR(60) DEFAULT '',
    srno INT DEFAULT 0,
    checked VARCHAR(1) DEFAULT '1'
);
INSERT INTO filter_config (itemname, caption, srno, checked) VALUES
('design', 'Design', 1, '1'), ('stamp', 'Purity', 2, '1'), ('size', 'Size', 3, '1'), ('color', 'Colour', 4, '0'),
('quality', 'Quality', 5, '0'), ('status', 'Status', 6, '1');
