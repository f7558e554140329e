-- People, alerts, feedback, references and suggestions: the admin's member, area, alert, feedback and
-- reference screens, a customer's alerts and references, an agent's CRM referrals, staff's customer visits.

-- tiles: the admin's (category 'Admin'), customers' (1, 2) and the agent's (7)
INSERT INTO tiles (screen, category, srno, type, caption, imgurl) VALUES
 ('home', 'Admin', 10, 'User Updation Entry', 'User Updation Entry', '${base}images/member.png'),
 ('home', 'Admin', 11, 'Area', 'Area', '${base}images/customer.png'),
 ('home', 'Admin', 12, 'Alert Management', 'Alert Management', '${base}images/offers.png'),
 ('home', 'Admin', 13, 'Customers Query & Feedback', 'Customers Query & Feedback', '${base}images/contact.png'),
 ('home', 'Admin', 14, 'Reference Received', 'Reference Received', '${base}images/member.png'),
 ('home', 'Admin', 15, 'Customer Visit', 'Customer Visit', '${base}images/customer.png'),
 ('home', '1', 10, 'Alerts', 'Alerts', '${base}images/offers.png'),
 ('home', '2', 10, 'Alerts', 'Alerts', '${base}images/offers.png'),
 ('home', '1', 11, 'Suggestion', 'Suggestion', '${base}images/contact.png'),
 ('home', '1', 12, 'Reference', 'Reference', '${base}images/member.png'),
 ('home', '7', 10, 'Reference CRM', 'Reference CRM', '${base}images/member.png'),
 ('home', '7', 11, 'Customer Visit', 'Customer Visit', '${base}images/customer.png');

-- customers' suggestions (SuggestionActivity) are the feedback the admin reads, answers and removes
ALTER TABLE suggestion ADD COLUMN IF NOT EXISTS reply VARCHAR(1000) DEFAULT '';
INSERT INTO suggestion (mobile, username, suggestion, dated, reply) VALUES
 ('9000000001', 'Asha Mehta', 'Please add more light-weight necklaces.', TIMESTAMP '2024-05-06 11:20:00', ''),
 ('9000000006', 'Meena Rao', 'Can the shop stay open on Monday evenings?', TIMESTAMP '2024-05-08 17:05:00', 'We open at 5 pm on Mondays from June.');

-- people referred by customers (ReferenceActivity: byuser = the customer's mobile) and by agents (ReferenceCrm:
-- byuser = the agent's mobile, salesman = the agent's name); status 0 Pending, 1 Processing, 2 Delivered (the tabs)
CREATE TABLE reference (
  refid INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(100) DEFAULT '', mobile VARCHAR(20) DEFAULT '',
  interested VARCHAR(200) DEFAULT '', byuser VARCHAR(20) DEFAULT '', loginid VARCHAR(20) DEFAULT '',
  salesman VARCHAR(100) DEFAULT '', status VARCHAR(2) DEFAULT '0', dated TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);
INSERT INTO reference (name, mobile, interested, byuser, loginid, salesman, status) VALUES
 ('Nisha Kulkarni', '9000000011', 'Bangles', '9000000001', '', '', '0'),
 ('Sunil Patil', '9000000012', '', '9000000003', '3', 'Vikram Agent', '0'),
 ('Kavita Joshi', '9000000013', 'Earrings', '9000000001', '', '', '1');
