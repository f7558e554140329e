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
