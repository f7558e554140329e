-- Admin-panel and related screens (screensB): order lines (reject / un-assigned lists), alerts sent by the
-- admin, kitty instalments, members' visits,
-- survey questions and CRM customers. (Branches: the core's branch table.)

-- Order lines as the admin lists them. karigarid '' = not yet assigned; status 'in Progress' can be assigned.
CREATE TABLE admin_orderline (
    cart_id INT AUTO_INCREMENT PRIMARY KEY,
    orderno VARCHAR(20) NOT NULL,
    mobile VARCHAR(20) DEFAULT '',
    username VARCHAR(100) DEFAULT '',
    item_idesc VARCHAR(100) DEFAULT '',
    item_tgno VARCHAR(30) DEFAULT '',
    item_qty VARCHAR(10) DEFAULT '1',
    item_gwt VARCHAR(20) DEFAULT '0',
    itemwt VARCHAR(20) DEFAULT '0',
    stamp VARCHAR(20) DEFAULT '',
    imgurl VARCHAR(255) DEFAULT '',
    color VARCHAR(10) DEFAULT '0',
    mina VARCHAR(10) DEFAULT '0',
    size VARCHAR(20) DEFAULT '',
    stones VARCHAR(10) DEFAULT '0',
    item_remarks VARCHAR(200) DEFAULT '',
    remarks1 VARCHAR(200) DEFAULT '',
    remarksize VARCHAR(200) DEFAULT '',
    orderdate DATE DEFAULT CURRENT_DATE,
    duedate DATE,
    status VARCHAR(20) DEFAULT 'in Progress',
    karigarid VARCHAR(20) DEFAULT '',
    karigarname VARCHAR(100) DEFAULT '',
    rejectmsg VARCHAR(200) DEFAULT ''
);

INSERT INTO admin_orderline (orderno, mobile, username, item_idesc, item_tgno, item_qty, item_gwt, itemwt, stamp, imgurl, size, item_remarks, orderdate, duedate, status, karigarid, karigarname, rejectmsg) VALUES
('1001', '9000000001', 'Asha Mehta', 'Gold Ring', 'GR101', '1', '4.250', '4.250', '22K', '${base}images/ring.png', '12', 'Plain finish', DATE '2024-05-02', DATE '2024-05-20', 'in Progress', '', '', ''),
('1001', '9000000001', 'Asha Mehta', 'Gold Chain', 'GC205', '1', '12.800', '12.800', '22K', '${base}images/necklace.png', '20 inch', '', DATE '2024-05-02', DATE '2024-05-25', 'in Progress', '', '', ''),
('1002', '9000000002', 'Ravi Shah', 'Silver Anklet', 'SA310', '2', '35.000', '70.000', '92.5', '${base}images/stock.png', '', 'Pair', DATE '2024-05-05', DATE '2024-05-30', 'in Progress', '', '', ''),
('1003', '9000000006', 'Meena Rao', 'Gold Bangle', 'GB120', '2', '18.400', '36.800', '22K', '${base}images/bangle.png', '2.6', '', DATE '2024-04-21', DATE '2024-05-10', 'Reject', '', '', 'Design not available'),
('1004', '9000000002', 'Ravi Shah', 'Diamond Pendant', 'DP401', '1', '2.300', '2.300', '18K', '${base}images/necklace.png', '', 'With chain', DATE '2024-04-28', DATE '2024-05-12', 'Reject', '', '', 'Weight too low');

-- Alerts the admin sends; an empty filter means everyone.
CREATE TABLE admin_alert (
    alertid INT AUTO_INCREMENT PRIMARY KEY,
    msg VARCHAR(500) NOT NULL,
    tdate DATE DEFAULT CURRENT_DATE,
    area VARCHAR(100) DEFAULT '',
    category VARCHAR(20) DEFAULT '',
    grade VARCHAR(5) DEFAULT '',
    rating VARCHAR(5) DEFAULT '',
    closingday VARCHAR(20) DEFAULT ''
);

INSERT INTO admin_alert (msg, tdate, area, category, grade, rating, closingday) VALUES
('New bridal collection arrives this Friday.', DATE '2024-05-01', '', '', '', '', ''),
('Traders: revised making charges from next month.', DATE '2024-05-03', '', 'Trader', '', '', '');

-- Instalments of a kitty account.
CREATE TABLE kitty_instalment (
    instid INT AUTO_INCREMENT PRIMARY KEY,
    acno VARCHAR(20) NOT NULL,
    srno INT DEFAULT 0,
    tdate DATE,
    kmonth VARCHAR(20) DEFAULT ''
);

INSERT INTO kitty_instalment (acno, srno, tdate, kmonth) VALUES
('K001', 1, DATE '2024-01-05', 'January'),
('K001', 2, DATE '2024-02-05', 'February'),
('K001', 3, DATE '2024-03-06', 'March'),
('K002', 1, DATE '2024-03-10', 'March');

-- Members' visits to the shop (customer_visit of sql/40_panel.sql, which the staff panel's Customer Visit saves):
-- the visit dates SAttandanceActivity lists for a member (cmobile).
INSERT INTO customer_visit (vdate, mobile, smacno, cpid, cmobile) VALUES
(DATE '2024-05-02', '9100000001', '501', '2', '9000000002'),
(DATE '2024-05-09', '9100000001', '501', '2', '9000000002'),
(DATE '2024-05-04', '9100000001', '501', '1', '9000000001');

-- Survey questions and CRM customers of the feedback module.
CREATE TABLE survey_question (
    qid INT AUTO_INCREMENT PRIMARY KEY,
    sno INT DEFAULT 0,
    question VARCHAR(300) NOT NULL
);

INSERT INTO survey_question (sno, question) VALUES
(1, 'How did you hear about us?'),
(2, 'How do you rate our designs?'),
(3, 'How do you rate our service?'),
(4, 'Would you recommend us to friends?');

CREATE TABLE crm_customer (
    cpid INT AUTO_INCREMENT PRIMARY KEY,
    cpname VARCHAR(100) DEFAULT '',
    mobile VARCHAR(20) NOT NULL,
    cpemail VARCHAR(100) DEFAULT '',
    cpdob VARCHAR(20) DEFAULT '',
    cpasary VARCHAR(20) DEFAULT '',
    cpcity VARCHAR(50) DEFAULT ''
);

INSERT INTO crm_customer (cpname, mobile, cpemail, cpdob, cpasary, cpcity) VALUES
('Asha Mehta', '9000000001', 'asha@example.com', '12-03-1985', '20-11-2008', 'Pune'),
('Ravi Shah', '9000000002', 'ravi@example.com', '', '', 'Pune');
