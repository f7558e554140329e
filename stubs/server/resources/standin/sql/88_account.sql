-- Customer account pages: outstanding (COutstand), kitty schemes (Kitty_ledger; instalments in kitty_instalment),
-- offers (OffersActivity), brochures (BrochuresActivity), the shop's bank details (BankDetail), and their tiles.

-- a customer's outstanding entries (get_outstand.php); fine1/fine2 = gold/silver fine weight, balance = running amount
CREATE TABLE cust_outstand (outid INT AUTO_INCREMENT PRIMARY KEY, mobile VARCHAR(20), cname VARCHAR(100),
  amount VARCHAR(20), fine1 VARCHAR(20), fine2 VARCHAR(20), balance VARCHAR(20));
INSERT INTO cust_outstand (mobile, cname, amount, fine1, fine2, balance) VALUES
 ('9000000001', 'Asha Mehta - Bill 101', '25000', '4.500', '0.000', '25000'),
 ('9000000001', 'Asha Mehta - Bill 145', '12000', '2.100', '150.000', '37000'),
 ('9000000001', 'Asha Mehta - Receipt 12', '-20000', '0.000', '0.000', '17000'),
 ('9000000002', 'Shah Jewellers - Bill 88', '180000', '28.750', '1200.000', '180000'),
 ('9000000002', 'Shah Jewellers - Receipt 40', '-100000', '0.000', '0.000', '80000');

-- kitty schemes of a customer (kitty.php); the paid months and next due date come from kitty_instalment
CREATE TABLE kitty_account (acno VARCHAR(20) PRIMARY KEY, mobile VARCHAR(20), gname VARCHAR(100));
INSERT INTO kitty_account VALUES ('K001', '9000000001', 'Gold Savings 11+1'), ('K002', '9000000001', 'Diwali Scheme'),
 ('K003', '9000000002', 'Trader Gold Plan');
INSERT INTO kitty_instalment (acno, srno, tdate, kmonth) VALUES ('K003', 1, DATE '2024-02-01', 'February'),
 ('K003', 2, DATE '2024-03-01', 'March');

-- offers and brochures by customer category ('0' = every category, also before sign-in)
CREATE TABLE offers (offerid INT AUTO_INCREMENT PRIMARY KEY, category VARCHAR(10) DEFAULT '0', offersname VARCHAR(100), imgurl VARCHAR(200));
INSERT INTO offers (category, offersname, imgurl) VALUES ('0', 'Diwali Gold Offer', '${base}images/offers.png'),
 ('0', 'Making Charges 50% Off', '${base}images/necklace.png'), ('2', 'Trader Bulk Rate', '${base}images/bangle.png');
CREATE TABLE brochures (brochuresid INT AUTO_INCREMENT PRIMARY KEY, category VARCHAR(10) DEFAULT '0', name VARCHAR(100), imgurl VARCHAR(200));
INSERT INTO brochures (category, name, imgurl) VALUES ('0', 'Bridal Collection', '${base}images/brochure.png'),
 ('0', 'Daily Wear Rings', '${base}images/ring.png'), ('2', 'Trader Catalogue', '${base}images/gallery.png');

-- the shop's bank details (get_company_details.php, save_company.php)
ALTER TABLE company ADD COLUMN IF NOT EXISTS accname VARCHAR(100) DEFAULT '';
ALTER TABLE company ADD COLUMN IF NOT EXISTS accno VARCHAR(40) DEFAULT '';
ALTER TABLE company ADD COLUMN IF NOT EXISTS bankname VARCHAR(100) DEFAULT '';
ALTER TABLE company ADD COLUMN IF NOT EXISTS branch VARCHAR(100) DEFAULT '';
ALTER TABLE company ADD COLUMN IF NOT EXISTS ifsc VARCHAR(20) DEFAULT '';
ALTER TABLE company ADD COLUMN IF NOT EXISTS gstin VARCHAR(20) DEFAULT '';
UPDATE company SET accname='Shree Jewellers', accno='50200012345678', bankname='HDFC Bank', branch='Laxmi Road, Pune',
 ifsc='HDFC0000123', gstin='27ABCDE1234F1Z5';

-- tiles: the launcher (before sign-in), the customers' home, everyone's info pages, the admin's contact editor
INSERT INTO tiles (screen, category, srno, type, caption, imgurl, clickurl) VALUES
 ('main', '-1', 10, 'Why us', 'Why us', '${base}images/about.png', ''),
 ('main', '-1', 11, 'Why Membership', 'Why Membership', '${base}images/member.png', ''),
 ('main', '-1', 12, 'Contact us', 'Contact us', '${base}images/contact.png', ''),
 ('main', '-1', 13, 'Member Points', 'Member Points', '${base}images/member.png', ''),
 ('main', '-1', 14, 'Bank Detail', 'Bank Detail', '${base}images/config.png', ''),
 ('main', '-1', 15, 'Kitty', 'Kitty', '${base}images/offers.png', '${base}images/offers.png'),
 ('home', '0', 14, 'Bank Detail', 'Bank Detail', '${base}images/config.png', ''),
 ('home', '0', 15, 'About us', 'About us', '${base}images/about.png', ''),
 ('home', '0', 16, 'Why us', 'Why us', '${base}images/about.png', ''),
 ('home', '0', 17, 'Why Membership', 'Why Membership', '${base}images/member.png', ''),
 ('home', '0', 18, 'Contact us', 'Contact us', '${base}images/contact.png', ''),
 ('home', '1', 10, 'Outstanding', 'Outstanding', '${base}images/order.png', ''),
 ('home', 'Admin', 19, 'Add Contact us', 'Add Contact us', '${base}images/contact.png', '');
INSERT INTO tiles (screen, category, srno, type, caption, imgurl, clickurl)
 SELECT 'home', c.cat, t.srno, t.type, t.caption, t.imgurl, t.clickurl FROM (VALUES ('1'), ('2')) c(cat)
 CROSS JOIN (VALUES (11, 'Kitty', 'Kitty', '${base}images/offers.png', ''),
  (12, 'Member Points', 'Member Points', '${base}images/member.png', ''),
  (13, 'Repair', 'Repair', '${base}images/ring.png', ''),
  (19, 'Coupan', 'Coupan', '${base}images/offers.png', '${base}images/offers.png')) t(srno, type, caption, imgurl, clickurl);
