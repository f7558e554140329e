-- Staff panel jobs: tag prices, the stock take, the shop's customers (crm_customer of 60_admin.sql),
-- visit features, outstanding accounts and their calls, survey logins, undelivered items.

-- The feedback survey's CRM database is licence MMI002's (MMIHomeActivity loads it by GET_DB).
UPDATE appconfig SET crmid = 'MMI002';

-- Tags (design_tag of 40_panel.sql) with what a price is worked out from, as the cart does it
-- (CustomerItemAdaper): metal rate per bhav grams of net weight, labour lbr on lbron (Rs, %, Pc or Wt),
-- diamond/stone/other amounts (salemrp = that price; sdamt, ssamt of sql/80_catalogue.sql); clarity and quality
-- (80's too) group the stock summary; rfid for the RFID reader. A tag without a rate sells at its MRP. These tags have
-- no picture yet (the admin's design list shows them under "no image").
ALTER TABLE design_tag ADD COLUMN IF NOT EXISTS pc VARCHAR(10) DEFAULT '1';
ALTER TABLE design_tag ADD COLUMN IF NOT EXISTS rate VARCHAR(20) DEFAULT '0';
ALTER TABLE design_tag ADD COLUMN IF NOT EXISTS bhav VARCHAR(20) DEFAULT '0';
ALTER TABLE design_tag ADD COLUMN IF NOT EXISTS lbr VARCHAR(20) DEFAULT '0';
ALTER TABLE design_tag ADD COLUMN IF NOT EXISTS lbron VARCHAR(5) DEFAULT 'Rs';
ALTER TABLE design_tag ADD COLUMN IF NOT EXISTS othamt VARCHAR(20) DEFAULT '0';
ALTER TABLE design_tag ADD COLUMN IF NOT EXISTS rfid VARCHAR(40) DEFAULT '';
UPDATE design_tag SET rfid = 'E200001' WHERE tgno = 'GR101';
INSERT INTO design_tag (tgno, idesc, gwt, wt, stamp, mrp, salemrp, gst, remarks, clarity, quality, rate, bhav, lbr, lbron, ssamt, rfid,
    tsno, design) VALUES
('GC303', 'Gold Chain', '3.950', '3.800', '22K', '0', '24950', '3', 'Stone chain', 'Stone', 'Hallmark', '58000', '10', '450', 'Wt', '1200', 'E200002', '11', 'Stone Chain'),
('GC304', 'Gold Chain', '5.100', '5.100', '18K', '0', '25125', '3', 'Kids chain', 'Plain', 'Standard', '47500', '10', '900', 'Rs', '0', 'E200003', '12', 'Kids Chain'),
('GC301', 'Gold Chain', '10.500', '10.500', '22K', '0', '66990', '3', 'Box chain', 'Plain', 'Hallmark', '58000', '10', '10', '%', '0', 'E200004', '13', 'Box Chain'),
('GC302', 'Gold Chain', '8.200', '8.200', '22K', '0', '48060', '3', 'Singapore chain', 'Plain', 'Standard', '58000', '10', '500', 'Pc', '0', 'E200005', '14', 'Singapore chain'),
('SA401', 'Silver Anklet', '45.000', '45.000', '925', '0', '4530', '3', 'Pair', 'Plain', 'Standard', '74000', '1000', '1200', 'Rs', '0', 'E200006', '15', 'Payal');

-- Stock take: the item names a user counts, and the tags scanned (vtype 1 scanned, 2 conflict, 3 unknown).
CREATE TABLE pstock_item (mobile VARCHAR(20), idesc VARCHAR(100), PRIMARY KEY (mobile, idesc));
CREATE TABLE pstock_scan (scanid INT AUTO_INCREMENT PRIMARY KEY, mobile VARCHAR(20), tgno VARCHAR(30), vtype VARCHAR(2),
  scantime TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
INSERT INTO pstock_item VALUES ('9100000001', 'Gold Ring'), ('9100000001', 'Gold Chain');
INSERT INTO pstock_scan (mobile, tgno, vtype) VALUES ('9100000001', 'GC301', '1');

-- The shop's customers (get_members, insert_members, CustomerVisit, the survey's look-up).
ALTER TABLE crm_customer ADD COLUMN IF NOT EXISTS cpadd1 VARCHAR(100) DEFAULT '';
ALTER TABLE crm_customer ADD COLUMN IF NOT EXISTS cpadd2 VARCHAR(100) DEFAULT '';
ALTER TABLE crm_customer ADD COLUMN IF NOT EXISTS cpadd3 VARCHAR(100) DEFAULT '';
ALTER TABLE crm_customer ADD COLUMN IF NOT EXISTS cplocation VARCHAR(60) DEFAULT '';
ALTER TABLE crm_customer ADD COLUMN IF NOT EXISTS country VARCHAR(60) DEFAULT '';
ALTER TABLE crm_customer ADD COLUMN IF NOT EXISTS cppin VARCHAR(10) DEFAULT '';
ALTER TABLE crm_customer ADD COLUMN IF NOT EXISTS cpphone VARCHAR(20) DEFAULT '';
ALTER TABLE crm_customer ADD COLUMN IF NOT EXISTS cppan VARCHAR(20) DEFAULT '';
ALTER TABLE crm_customer ADD COLUMN IF NOT EXISTS cpaadhar VARCHAR(20) DEFAULT '';
ALTER TABLE crm_customer ADD COLUMN IF NOT EXISTS education VARCHAR(60) DEFAULT '';
ALTER TABLE crm_customer ADD COLUMN IF NOT EXISTS potential VARCHAR(60) DEFAULT '';
ALTER TABLE crm_customer ADD COLUMN IF NOT EXISTS knowledge VARCHAR(60) DEFAULT '';
ALTER TABLE crm_customer ADD COLUMN IF NOT EXISTS refby VARCHAR(100) DEFAULT '';
ALTER TABLE crm_customer ADD COLUMN IF NOT EXISTS ring VARCHAR(10) DEFAULT '';
ALTER TABLE crm_customer ADD COLUMN IF NOT EXISTS bangle VARCHAR(10) DEFAULT '';
ALTER TABLE crm_customer ADD COLUMN IF NOT EXISTS remark VARCHAR(200) DEFAULT '';
ALTER TABLE crm_customer ADD COLUMN IF NOT EXISTS spouse VARCHAR(100) DEFAULT '';
ALTER TABLE crm_customer ADD COLUMN IF NOT EXISTS spemail VARCHAR(100) DEFAULT '';
ALTER TABLE crm_customer ADD COLUMN IF NOT EXISTS spousedob VARCHAR(20) DEFAULT '';
ALTER TABLE crm_customer ADD COLUMN IF NOT EXISTS smobile VARCHAR(20) DEFAULT '';
ALTER TABLE crm_customer ADD COLUMN IF NOT EXISTS prefix VARCHAR(10) DEFAULT '';
ALTER TABLE crm_customer ADD COLUMN IF NOT EXISTS married VARCHAR(1) DEFAULT '0';
ALTER TABLE crm_customer ADD COLUMN IF NOT EXISTS gender VARCHAR(1) DEFAULT '1';
ALTER TABLE crm_customer ADD COLUMN IF NOT EXISTS ccom VARCHAR(100) DEFAULT '';
ALTER TABLE crm_customer ADD COLUMN IF NOT EXISTS smacno VARCHAR(20) DEFAULT '';
ALTER TABLE crm_customer ADD COLUMN IF NOT EXISTS vcmobile VARCHAR(5) DEFAULT '';
ALTER TABLE crm_customer ADD COLUMN IF NOT EXISTS activity VARCHAR(40) DEFAULT '';
UPDATE crm_customer SET cpadd1 = '12 Park Street', cpadd2 = 'Near City Mall', cpadd3 = 'Pune 411001', cplocation = 'Koregaon Park', country = 'India',
  gender = '2', married = '1', spouse = 'Rohit Mehta', prefix = 'Mrs.', smacno = '501' WHERE mobile = '9000000001';
UPDATE crm_customer SET cpadd1 = '4 MG Road', cplocation = 'Camp', ccom = 'Shah Jewellers', smacno = '501' WHERE mobile = '9000000002';
INSERT INTO crm_customer (cpname, mobile, cpadd1, cplocation, cpcity, cpemail, gender, prefix, smacno) VALUES
('Priya Nair', '9200000001', '7 Lake View', 'Aundh', 'Pune', 'priya@example.com', '2', 'Miss.', '501');

-- The party form's suggestions (CartitemActivity).
-- (locations: the areas of the town, the area table of sql/12_custhome.sql, with those of these customers)
INSERT INTO area (areaname) VALUES ('Aundh'), ('Koregaon Park');
CREATE TABLE city (cityid INT AUTO_INCREMENT PRIMARY KEY, city VARCHAR(60));
INSERT INTO city (city) VALUES ('Mumbai'), ('Nashik'), ('Pune');

-- Orders print on an Epson receipt printer (printer 2: PrinterScreen) laid out by print_config (rows of type
-- topheader1/2, header (var1 refno, cpname, cpmobile) and subheader, then per item detail.., footer).
UPDATE appconfig SET printer = '2';
CREATE TABLE print_config (id INT AUTO_INCREMENT PRIMARY KEY, ordno INT, prefix VARCHAR(60) DEFAULT '', var1 VARCHAR(60) DEFAULT '',
  var2 VARCHAR(60) DEFAULT '', var3 VARCHAR(60) DEFAULT '', var4 VARCHAR(60) DEFAULT '', ptype VARCHAR(20));
INSERT INTO print_config (ordno, prefix, var1, var2, var3, var4, ptype) VALUES
(1, 'Shree Jewellers', '', '', '', '', 'topheader1'),
(2, 'Order No. ', '', '', '', '', 'topheader2'),
(3, 'Ref No.', 'refno', '', '', '', 'header'),
(4, 'Item', '', 'Weight', '', 'Amount', 'subheader'),
(5, '', 'item_idesc,item_tgno', '', '', '', 'detail'),
(6, 'Wt', '', 'itemwt', '', 'salemrp', 'detail4'),
(7, 'Total', '', '', '', 'salemrp', 'footer');

-- An order the shop owner placed from the panel for a customer (My Order).
INSERT INTO admin_orderline (orderno, mobile, username, item_idesc, item_tgno, item_qty, item_gwt, itemwt, stamp, imgurl, item_remarks,
    orderdate, status, cpmobile, cpid, item_tpre, item_design, salemrp, gst) VALUES
('2101', '9100000001', 'Priya Nair', 'Gold Chain', 'GC302', '1', '8.200', '8.200', '22K', '${base}images/necklace.png', '',
    DATEADD('DAY', -2, CURRENT_DATE), 'Pending', '9200000001', '3', 'GC', 'Singapore chain', '48060', '3'),
('2101', '9100000001', 'Priya Nair', 'Silver Anklet', 'SA401', '1', '45.000', '45.000', '925', '${base}images/stock.png', 'Pair',
    DATEADD('DAY', -2, CURRENT_DATE), 'Pending', '9200000001', '3', 'SA', 'Payal', '4530', '3');

-- The admin's quick quotation by tag (MainActivity's "Quotation" tile -> QuotationActivity).
INSERT INTO tiles (screen, category, srno, type, caption, imgurl) VALUES
 ('home', 'Admin', 19, 'Quotation', 'Quotation', '${base}images/brochure.png');

-- Features asked about on a visit (ftype 2) and the statuses of an outstanding call (ftype 3).
INSERT INTO reason (ftype, reason) VALUES ('2', 'Gold savings scheme'), ('2', 'Old gold exchange'),
 ('3', 'Promised to pay'), ('3', 'Not reachable'), ('3', 'Paid');

-- Outstanding balances of the accounts a salesman (smacno) looks after (a customer's is the closing balance of its
-- entries in cust_outstand, sql/88_account.sql), and his calls (todolist):
-- calltype 0 = a call begun, 1 = ended with its status (narr), next date and remarks.
CREATE TABLE outstanding (acno VARCHAR(20) PRIMARY KEY, smacno VARCHAR(20), cname VARCHAR(100), mobile VARCHAR(20) DEFAULT '',
  balcode VARCHAR(40) DEFAULT '', amount VARCHAR(20) DEFAULT '0', fine1 VARCHAR(20) DEFAULT '0.000', fine2 VARCHAR(20) DEFAULT '0.000',
  grwt VARCHAR(20) DEFAULT '0.000', paydate DATE);
INSERT INTO outstanding VALUES
('A101', '501', 'Asha Mehta', '9000000001', 'Asha Mehta A101', '17000', '6.600', '150.000', '12.400', DATEADD('DAY', -5, CURRENT_DATE)),
('A102', '501', 'Ravi Shah', '9000000002', 'Shah Jewellers A102', '80000', '28.750', '1200.000', '0.000', DATEADD('DAY', 10, CURRENT_DATE)),
('A103', '501', 'Priya Nair', '9200000001', 'Priya Nair A103', '-4000', '0.000', '0.000', '0.000', NULL),
('A201', '502', 'Other Salesman Party', '9200000009', 'Party A201', '9000', '1.000', '0.000', '0.000', NULL);
CREATE TABLE todolist (trnid INT AUTO_INCREMENT PRIMARY KEY, acno VARCHAR(20), smacno VARCHAR(20), calltype VARCHAR(1),
  duedate VARCHAR(20) DEFAULT '', remarks VARCHAR(200) DEFAULT '', rtime VARCHAR(10) DEFAULT '', narr VARCHAR(100) DEFAULT '',
  tdate TIMESTAMP DEFAULT CURRENT_TIMESTAMP, dtime TIMESTAMP);
INSERT INTO todolist (acno, smacno, calltype, duedate, remarks, rtime, narr, tdate, dtime) VALUES
('A102', '501', '1', FORMATDATETIME(DATEADD('DAY', 10, CURRENT_DATE), 'dd-MM-yyyy'), 'Will pay after Diwali', '11:0', 'Promised to pay',
  DATEADD('DAY', -2, CURRENT_TIMESTAMP), DATEADD('DAY', -2, CURRENT_TIMESTAMP));

-- Survey logins of the feedback app; each takes one survey's questions (survey_question of 60_admin.sql).
CREATE TABLE survey_login (loginid INT AUTO_INCREMENT PRIMARY KEY, userid VARCHAR(40) UNIQUE, password VARCHAR(40),
  login VARCHAR(100), surveyid VARCHAR(10));
INSERT INTO survey_login (userid, password, login, surveyid) VALUES ('survey1', 'survey123', 'Showroom Survey', '1');
ALTER TABLE survey_question ADD COLUMN IF NOT EXISTS surveyid VARCHAR(10) DEFAULT '1';

-- Sold items not yet handed over (a transaction trnid has lines itrnid); delgwt = weight delivered so far.
CREATE TABLE undelivered (itrnid INT AUTO_INCREMENT PRIMARY KEY, trnid VARCHAR(20), refno VARCHAR(20), tdate DATE,
  cname VARCHAR(100), smacno VARCHAR(20), idesc VARCHAR(100), tno VARCHAR(30), iwt DECIMAL(10, 3), unit VARCHAR(10) DEFAULT 'GM',
  delgwt DECIMAL(10, 3) DEFAULT 0);
INSERT INTO undelivered (trnid, refno, tdate, cname, smacno, idesc, tno, iwt) VALUES
('7001', 'S-101', DATEADD('DAY', -3, CURRENT_DATE), 'Asha Mehta', '501', 'Gold Chain', 'GC301', 10.500),
('7001', 'S-101', DATEADD('DAY', -3, CURRENT_DATE), 'Asha Mehta', '501', 'Gold Chain', 'GC303', 3.800),
('7002', 'S-108', DATEADD('DAY', -1, CURRENT_DATE), 'Ravi Shah', '501', 'Silver Anklet', 'SA401', 45.000),
('7003', 'S-110', CURRENT_DATE, 'Party of 502', '502', 'Gold Chain', 'GC304', 5.100);
