-- Admin catalogue and configuration: the admin's tiles and the field list of Set Design (the item
-- columns). Filter Config edits the item list's filterconfig (sql/80_catalogue.sql); Set Studd the core's studd table.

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

-- Set Design: the fields of a design (design_tag's columns) that the item list shows as its columns item1..item4,
-- their captions and order; at most 4 are ticked (selected '1'). get_itemshow titles the columns and the item lists
-- fill them through the views below, so the admin's choice shows in the item list.
CREATE TABLE set_design (
    sdid INT AUTO_INCREMENT PRIMARY KEY,
    itemname VARCHAR(40) NOT NULL UNIQUE,
    caption VARCHAR(60) DEFAULT '',
    srno INT DEFAULT 0,
    selected VARCHAR(1) DEFAULT '0'
);
INSERT INTO set_design (itemname, caption, srno, selected) VALUES
('wt', 'Net Wt', 1, '0'), ('design', 'Design', 2, '1'), ('gwt', 'Gross Wt', 3, '1'), ('tgno', 'Tag No', 4, '1'),
('salemrp', 'MRP', 5, '1'), ('stamp', 'Purity', 6, '0'), ('sdiawt', 'Diamond Wt', 7, '0'), ('sstnwt', 'Stone Wt', 8, '0'),
('remarks', 'Remarks', 9, '0');

-- the item columns: the ticked fields in srno order (col 1..4)
CREATE VIEW item_column AS SELECT itemname, caption, ROW_NUMBER() OVER (ORDER BY srno, sdid) AS col FROM set_design WHERE selected = '1';
-- a design's values of those fields as item1..item4 ('' where fewer are ticked)
CREATE VIEW tag_field (tgno, itemname, val) AS
 SELECT tgno, 'design', design FROM design_tag UNION ALL SELECT tgno, 'gwt', gwt FROM design_tag
 UNION ALL SELECT tgno, 'tgno', tgno FROM design_tag UNION ALL SELECT tgno, 'salemrp', salemrp FROM design_tag
 UNION ALL SELECT tgno, 'wt', wt FROM design_tag UNION ALL SELECT tgno, 'stamp', stamp FROM design_tag
 UNION ALL SELECT tgno, 'sdiawt', sdiawt FROM design_tag UNION ALL SELECT tgno, 'sstnwt', sstnwt FROM design_tag
 UNION ALL SELECT tgno, 'remarks', remarks FROM design_tag;
CREATE VIEW design_item AS SELECT t.tgno,
 COALESCE((SELECT f.val FROM tag_field f JOIN item_column c ON c.itemname = f.itemname WHERE f.tgno = t.tgno AND c.col = 1), '') AS item1,
 COALESCE((SELECT f.val FROM tag_field f JOIN item_column c ON c.itemname = f.itemname WHERE f.tgno = t.tgno AND c.col = 2), '') AS item2,
 COALESCE((SELECT f.val FROM tag_field f JOIN item_column c ON c.itemname = f.itemname WHERE f.tgno = t.tgno AND c.col = 3), '') AS item3,
 COALESCE((SELECT f.val FROM tag_field f JOIN item_column c ON c.itemname = f.itemname WHERE f.tgno = t.tgno AND c.col = 4), '') AS item4
 FROM design_tag t;
