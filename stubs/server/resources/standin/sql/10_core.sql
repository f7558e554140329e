-- Core tables and plain demo data: users/customers, sign-in PINs, licences (staff panel), home tiles,
-- app config, company, stone fields, metal rates and badla, day-end reasons, lookups.
-- ${base} = http://127.0.0.1:<port>/ and ${host} = 127.0.0.1:<port> of the running stand-in.

-- customers, traders, agents, staff, admins (category: 1 Retail, 2 Trader, 3 Karigar, 4 Staff, 5 Admin, 6 Branch, 7 Dealer;
-- a user's row holds its category's code: the admin's is "Admin", which every admin check of the app compares)
CREATE TABLE users (
  loginid INT AUTO_INCREMENT PRIMARY KEY,
  mobile VARCHAR(20) UNIQUE, userid VARCHAR(40) DEFAULT '', userpswd VARCHAR(40) DEFAULT '', refid VARCHAR(20) DEFAULT '0',
  username VARCHAR(100) DEFAULT '', category VARCHAR(20) DEFAULT '1', grade VARCHAR(10) DEFAULT '1', rating VARCHAR(10) DEFAULT '1',
  karigar VARCHAR(20) DEFAULT '0', staffcode VARCHAR(20) DEFAULT '0', mdob VARCHAR(20) DEFAULT '', spousename VARCHAR(100) DEFAULT '',
  sdob VARCHAR(20) DEFAULT '', anniversary VARCHAR(20) DEFAULT '', address VARCHAR(200) DEFAULT '', profile VARCHAR(200) DEFAULT '${base}images/noimage.png',
  firmname VARCHAR(100) DEFAULT '', landno VARCHAR(20) DEFAULT '', area VARCHAR(60) DEFAULT '', closingdate VARCHAR(20) DEFAULT '',
  homescreen VARCHAR(40) DEFAULT 'Menu Type', emailid VARCHAR(100) DEFAULT '', branchid VARCHAR(10) DEFAULT '1',
  orderdelete VARCHAR(5) DEFAULT '0', profiledisplay VARCHAR(5) DEFAULT '0', interested VARCHAR(200) DEFAULT '',
  fcmid VARCHAR(200) DEFAULT '', active VARCHAR(1) DEFAULT '1'
);
INSERT INTO users (mobile, username, category, grade, rating, mdob, spousename, sdob, anniversary, address, profile, emailid, interested) VALUES
 ('9000000001', 'Asha Mehta', '1', '1', '4', '12-03-1985', 'Rohit Mehta', '02-07-1983', '20-11-2008', '12 Park Street, Pune', '${base}images/profile.png', 'asha@example.com', 'Necklace');
INSERT INTO users (mobile, username, category, firmname, landno, area, closingdate, address, profile, emailid) VALUES
 ('9000000002', 'Ravi Shah', '2', 'Shah Jewellers', '0201234567', 'Camp', 'Monday', '4 MG Road, Pune', '${base}images/profile.png', 'ravi@example.com');
INSERT INTO users (mobile, userid, userpswd, refid, username, category, address, profile) VALUES
 ('9000000003', 'agent1', 'agent123', '11', 'Vikram Agent', '7', '8 Station Road, Pune', '${base}images/profile.png');
INSERT INTO users (mobile, userid, userpswd, username, category, address, profile, orderdelete) VALUES
 ('9000000004', 'admin', 'admin123', 'Store Admin', 'Admin', 'Head Office, Pune', '${base}images/profile.png', '1');
INSERT INTO users (mobile, username, category, karigar, address, profile) VALUES
 ('9000000005', 'Kishore Karigar', '3', '21', 'Workshop Lane, Pune', '${base}images/profile.png');
INSERT INTO users (mobile, username, category, homescreen, address, profile) VALUES
 ('9000000006', 'Meena Rao', '1', 'Metal Rate', '22 Hill Road, Pune', '${base}images/profile.png');
INSERT INTO users (mobile, username, category, active) VALUES ('9000000009', 'Closed Account', '1', '0');

-- sign-in PINs sent to customers, OTPs sent to licence owners
CREATE TABLE pins (mobile VARCHAR(20) PRIMARY KEY, pin VARCHAR(10), created TIMESTAMP DEFAULT CURRENT_TIMESTAMP);
CREATE TABLE otps (softid VARCHAR(40), mobile VARCHAR(20), otp VARCHAR(10), created TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (softid, mobile));

-- staff-panel licences (softid) and their users with 11 rights characters ("0" = allowed)
CREATE TABLE licence (
  softid VARCHAR(40) PRIMARY KEY, regmobile VARCHAR(20), comname VARCHAR(100), ip VARCHAR(100) DEFAULT '', db VARCHAR(60) DEFAULT '',
  username VARCHAR(60) DEFAULT '', pswd VARCHAR(60) DEFAULT '', version VARCHAR(5) DEFAULT '01', ftppath VARCHAR(100) DEFAULT '',
  server_type VARCHAR(2) DEFAULT '1', ftpuser VARCHAR(60) DEFAULT '', ftppass VARCHAR(60) DEFAULT '', active VARCHAR(1) DEFAULT '1'
);
INSERT INTO licence VALUES
 ('MMI001', '9100000001', 'Shree Jewellers', '${host}', 'jwelly', 'dbuser', 'dbpass', '02', 'jwelly_customer', '2', 'ftpuser', 'ftppass', '1'),
 ('MMI002', '9100000002', 'Laxmi Gold', '${host}', 'laxmi', 'dbuser', 'dbpass', '01', 'jwelly_customer', '1', '', '', '1'),
 ('MMI003', '9100000003', 'New Shop', '', '', '', '', '01', '', '1', '', '', '1'),
 ('MMI009', '9100000009', 'Expired Shop', '${host}', 'old', 'dbuser', 'dbpass', '01', '', '1', '', '', '0'),
 ('SQLECAT', '9999999999', 'Demo', '${host}', 'demo', 'demo', 'demo', '04', 'jwelly_customer', '1', '', '', '1');
CREATE TABLE licence_user (softid VARCHAR(40), mobile VARCHAR(20), rights VARCHAR(20) DEFAULT '00000000000',
  deviceid VARCHAR(100) DEFAULT '', PRIMARY KEY (softid, mobile));
INSERT INTO licence_user (softid, mobile, rights) VALUES
 ('MMI001', '9100000001', '00000000000'), ('MMI001', '9100000011', '00000011111'),
 ('MMI002', '9100000002', '00000000000'), ('MMI009', '9100000009', '00000000000');

-- home tiles: screen main = HomeActivity (category -1), home = MainActivity grid, menu = its drawer,
-- mmi = staff-panel home; category '0' = every category; subid = parent tile (sub-menus)
CREATE TABLE tiles (
  itemid INT AUTO_INCREMENT PRIMARY KEY, screen VARCHAR(10), category VARCHAR(10) DEFAULT '0', srno INT DEFAULT 0,
  type VARCHAR(60), caption VARCHAR(60), imgurl VARCHAR(200), clickurl VARCHAR(200) DEFAULT '', subid VARCHAR(10) DEFAULT '0',
  menutype VARCHAR(20) DEFAULT 'Menu', apppswrd VARCHAR(20) DEFAULT '0'
);
INSERT INTO tiles (screen, category, srno, type, caption, imgurl) VALUES
 ('main', '-1', 1, 'Login', 'Login', '${base}images/login.png'),
 ('main', '-1', 2, 'Agent Login', 'Agent Login', '${base}images/agent.png'),
 ('main', '-1', 3, 'Request Membership', 'Request Membership', '${base}images/member.png'),
 ('main', '-1', 4, 'Today Rate', 'Today Rate', '${base}images/rate.png'),
 ('main', '-1', 5, 'Metal Rate', 'Metal Rate', '${base}images/ring.png'),
 ('main', '-1', 6, 'Brochures', 'Brochures', '${base}images/brochure.png'),
 ('main', '-1', 7, 'Offer Zone', 'Offer Zone', '${base}images/offers.png'),
 ('main', '-1', 8, 'About us', 'About us', '${base}images/about.png'),
 ('home', '0', 1, 'Product Gallery', 'Product Gallery', '${base}images/gallery.png'),
 ('home', '0', 2, 'Today Rate', 'Today Rate', '${base}images/rate.png'),
 ('home', '0', 3, 'Offer Zone', 'Offer Zone', '${base}images/offers.png'),
 ('home', '0', 4, 'Brochures', 'Brochures', '${base}images/brochure.png'),
 ('home', '1', 5, 'My Demand', 'My Demand', '${base}images/demand.png'),
 ('home', '1', 6, 'Metal Rate', 'Metal Rate', '${base}images/ring.png'),
 ('home', '2', 5, 'Outstanding', 'Outstanding', '${base}images/order.png'),
 ('home', '7', 5, 'Order Management', 'Order Management', '${base}images/order.png'),
 ('home', '7', 6, 'Reference', 'Reference', '${base}images/member.png'),
 ('home', 'Admin', 5, 'Company Details', 'Company Details', '${base}images/config.png'),
 ('home', 'Admin', 6, 'Badla Feeding', 'Badla Feeding', '${base}images/bangle.png'),
 ('home', 'Admin', 7, 'Metal Rate', 'Metal Rate', '${base}images/ring.png'),
 ('home', 'Admin', 8, 'Update DB', 'Update DB', '${base}images/config.png'),
 ('home', '3', 5, 'New Order Date Wise Order List', 'New Orders', '${base}images/order.png'),
 ('home', '0', 98, 'Update Profile', 'Update Profile', '${base}images/profile.png'),
 ('home', '0', 99, 'Logout', 'Logout', '${base}images/logout.png'),
 ('menu', '0', 1, 'Update Profile', 'Update Profile', '${base}images/profile.png'),
 ('menu', '0', 2, 'Today Rate', 'Today Rate', '${base}images/rate.png'),
 ('menu', '0', 3, 'Brochures', 'Brochures', '${base}images/brochure.png'),
 ('menu', '0', 4, 'Offer Zone', 'Offer Zone', '${base}images/offers.png'),
 ('menu', '0', 9, 'Logout', 'Logout', '${base}images/logout.png'),
 ('mmi', '0', 1, 'Product Gallery', 'Product Gallery', '${base}images/gallery.png'),
 ('mmi', '0', 2, 'Tag Calculator', 'Tag Calculator', '${base}images/rate.png'),
 ('mmi', '0', 3, 'Quotation', 'Quotation', '${base}images/brochure.png'),
 ('mmi', '0', 4, 'My Order', 'My Order', '${base}images/order.png'),
 ('mmi', '0', 5, 'Physical Stock', 'Physical Stock', '${base}images/stock.png'),
 ('mmi', '0', 6, 'Customer Visit', 'Customer Visit', '${base}images/customer.png'),
 ('mmi', '0', 7, 'Outstanding', 'Outstanding', '${base}images/offers.png'),
 ('mmi', '0', 8, 'Customer Feedback', 'Customer Feedback', '${base}images/contact.png'),
 ('mmi', '0', 9, 'Add Your Demand', 'Add Your Demand', '${base}images/demand.png'),
 ('mmi', '0', 10, 'Customer Entry', 'Customer Entry', '${base}images/member.png'),
 ('mmi', '0', 11, 'Undelivered', 'Undelivered', '${base}images/necklace.png');

-- app configuration flags (one row; GET_ITEM_SHOW, which adds the item columns item1..item4 of sql/84_admin_catalogue.sql)
CREATE TABLE appconfig (
  cus_details VARCHAR(5) DEFAULT '1', vist_reason VARCHAR(5) DEFAULT '1', qty VARCHAR(5) DEFAULT '1', rgap VARCHAR(5) DEFAULT '0',
  chqty VARCHAR(5) DEFAULT '1', sorder VARCHAR(5) DEFAULT '0', interested VARCHAR(5) DEFAULT '1', addyourdemand VARCHAR(5) DEFAULT '1',
  wtgap VARCHAR(10) DEFAULT '2', wtdec VARCHAR(5) DEFAULT '3', printer VARCHAR(20) DEFAULT '0', tgstatus VARCHAR(5) DEFAULT '0',
  instk VARCHAR(5) DEFAULT '1', outstk VARCHAR(5) DEFAULT '0', disrate VARCHAR(5) DEFAULT '1', screenshot VARCHAR(5) DEFAULT '1',
  bg_logo VARCHAR(200) DEFAULT '', btn_group VARCHAR(5) DEFAULT '0', crmid VARCHAR(40) DEFAULT '', share_detail VARCHAR(5) DEFAULT '1',
  vcmobile VARCHAR(5) DEFAULT '1', displayby VARCHAR(5) DEFAULT '0', visitdis VARCHAR(5) DEFAULT '1', configgst VARCHAR(10) DEFAULT '3',
  appversion VARCHAR(10) DEFAULT '1.0', appupdatedate VARCHAR(20) DEFAULT '01-01-2024',
  idesc VARCHAR(5) DEFAULT '1', tgno VARCHAR(5) DEFAULT '1', gwt VARCHAR(5) DEFAULT '1', wt VARCHAR(5) DEFAULT '1',
  sdiwt VARCHAR(5) DEFAULT '1', sstnwt VARCHAR(5) DEFAULT '1', stamp VARCHAR(5) DEFAULT '1', mrp VARCHAR(5) DEFAULT '1',
  gst VARCHAR(5) DEFAULT '1', remarks VARCHAR(5) DEFAULT '1', orderdelete VARCHAR(5) DEFAULT '0', profiledisplay VARCHAR(5) DEFAULT '0',
  tagverification VARCHAR(5) DEFAULT '0'
);
INSERT INTO appconfig (bg_logo) VALUES ('${base}images/logo.png');

-- the shop (GET_COMPANY_DETAILS / SAVE_COMPANY_DETAIL); count = today's pending customers
CREATE TABLE company (comname VARCHAR(100), address VARCHAR(200), email VARCHAR(100), mobile VARCHAR(20),
  smacno VARCHAR(20), count VARCHAR(10) DEFAULT '0');
INSERT INTO company VALUES ('Shree Jewellers', '1 Main Bazaar, Pune', 'info@shree.example', '9100000001', '501', '2');

-- stone/extra fields of a tag (GET_STUDDDATA)
CREATE TABLE studd (stid INT PRIMARY KEY, fieldname VARCHAR(40), srno INT, caption VARCHAR(40), width VARCHAR(10), "value" VARCHAR(40) DEFAULT '');
INSERT INTO studd VALUES (1, 'diawt', 1, 'Diamond Wt', '80', ''), (2, 'stnwt', 2, 'Stone Wt', '80', ''), (3, 'clarity', 3, 'Clarity', '60', ''),
 (4, 'colour', 4, 'Colour', '60', '');

-- usage log (INSERT_APPLOG)
CREATE TABLE applog (applogid INT AUTO_INCREMENT PRIMARY KEY, mobile VARCHAR(20), loginid VARCHAR(20), started TIMESTAMP, lastseen TIMESTAMP);

-- live metal rates (rate feed jsonBraveLia.aspx) and the shop's premiums/captions (MCX_BADLA)
CREATE TABLE rate (symbol VARCHAR(20) PRIMARY KEY, srno INT, high VARCHAR(20), low VARCHAR(20), bid VARCHAR(20), ask VARCHAR(20),
  askstatus VARCHAR(10), ltp VARCHAR(20));
INSERT INTO rate VALUES ('GLD', 1, '62610', '62180', '62440', '62450', 'up', '62445'),
 ('SLR', 2, '74820', '74100', '74480', '74500', 'down', '74490'),
 ('XAUUSD', 3, '2351.20', '2332.80', '2345.40', '2345.60', 'up', '2345.50'),
 ('XAGUSD', 4, '29.62', '29.10', '29.43', '29.45', 'down', '29.44'),
 ('INRSpot', 5, '83.31', '83.18', '83.24', '83.25', 'up', '83.25');
CREATE TABLE badla (marquee1 VARCHAR(200), marquee2 VARCHAR(200), gbadla VARCHAR(20), sbadla VARCHAR(20), gbadla_rtgs VARCHAR(20),
  sbadla_rtgs VARCHAR(20), g_rtgs_cap VARCHAR(40), goldcation VARCHAR(40), s_rtgs_cap VARCHAR(40), silvercation VARCHAR(40),
  goldmcx VARCHAR(20) DEFAULT '0', silvermcx VARCHAR(20) DEFAULT '0');
INSERT INTO badla VALUES ('Welcome to Shree Jewellers', 'Rates are per 10 g gold and per kg silver', '150', '300', '100', '200',
  'Gold RTGS', 'Gold Retail', 'Silver RTGS', 'Silver Retail', '0', '0');

-- reasons: ftype 1 = not-sold reasons at a customer visit, 4 = day-end checklist; day-end entries
CREATE TABLE reason (id INT AUTO_INCREMENT PRIMARY KEY, ftype VARCHAR(5), reason VARCHAR(100), enquiry VARCHAR(5) DEFAULT '0');
INSERT INTO reason (ftype, reason, enquiry) VALUES ('1', 'Price too high', '0'), ('1', 'Design not liked', '1'), ('1', 'Will come later', '1'),
 ('4', 'Cash counted', '0'), ('4', 'Stock tallied', '0'), ('4', 'Showcase locked', '0');
CREATE TABLE dayend (id INT AUTO_INCREMENT PRIMARY KEY, mobile VARCHAR(20), smacno VARCHAR(20), reason VARCHAR(100), checked VARCHAR(5),
  tdate DATE);

-- lookups for the profile editors; catid is what they send for a category, code what a user's row holds
CREATE TABLE category (catid VARCHAR(5) PRIMARY KEY, catname VARCHAR(40), code VARCHAR(20));
INSERT INTO category VALUES ('1', 'Retail', '1'), ('2', 'Trader', '2'), ('3', 'Karigar', '3'), ('4', 'Staff', '4'), ('5', 'Admin', 'Admin'),
 ('6', 'Branch', '6'), ('7', 'Dealer', '7');
CREATE TABLE grade (gradeid VARCHAR(5) PRIMARY KEY, gradename VARCHAR(10));
INSERT INTO grade VALUES ('1', 'A'), ('2', 'B'), ('3', 'C'), ('4', 'D'), ('5', 'E');
CREATE TABLE rating (rating VARCHAR(5) PRIMARY KEY);
INSERT INTO rating VALUES ('1'), ('2'), ('3'), ('4'), ('5');
CREATE TABLE branch (branchid VARCHAR(10) PRIMARY KEY, branchname VARCHAR(60));
INSERT INTO branch VALUES ('1', 'Main Branch'), ('2', 'Camp Branch');
