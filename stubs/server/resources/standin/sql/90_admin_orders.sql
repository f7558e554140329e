-- Admin order management, karigar orders and order queries: order lines assigned to the karigar (karigarid = the
-- karigar user's loginid), a delivered order, the admin's agents with their app log, queries about order lines with
-- their replies, and the tiles of the admin and the karigar.

-- karigar's lines: one overdue, one due later, one completed; a delivered order (AdminOrderMngmnt's Delivered filter)
INSERT INTO admin_orderline (orderno, mobile, username, item_idesc, item_tgno, item_qty, item_gwt, itemwt, stamp, imgurl, size,
    item_remarks, remarks1, orderdate, duedate, status, karigarid, karigarname, oremarks, ord_remark, cpmobile, mina, color)
SELECT o.orderno, o.mobile, o.username, o.idesc, o.tgno, '1', o.gwt, o.gwt, '22K', o.img, o.size, o.rem, '', o.odate, o.ddate,
    o.status, CAST(u.loginid AS VARCHAR), u.username, o.orem, '', o.mobile, o.mina, '0'
FROM (VALUES
    ('1005', '9000000002', 'Ravi Shah', 'Gold Bangle', 'GB121', '15.000', '${base}images/bangle.png', '2.4', 'Meena work',
        DATE '2024-05-08', DATE '2024-05-28', 'in Progress', 'Match the sample', '1'),
    ('1006', '9000000001', 'Asha Mehta', 'Gold Ring', 'GR102', '5.100', '${base}images/ring.png', '14', 'Ruby stone',
        CURRENT_DATE, DATEADD('DAY', 20, CURRENT_DATE), 'in Progress', 'Polish well', '0'),
    ('1007', '9000000006', 'Meena Rao', 'Gold Chain', 'GC201', '10.200', '${base}images/necklace.png', '18 inch', '',
        DATE '2024-04-15', DATE '2024-05-05', 'Completed', '', '0'))
    AS o(orderno, mobile, username, idesc, tgno, gwt, img, size, rem, odate, ddate, status, orem, mina)
JOIN users u ON u.mobile = '9000000005';
INSERT INTO admin_orderline (orderno, mobile, username, item_idesc, item_tgno, item_qty, item_gwt, itemwt, stamp, imgurl, size,
    orderdate, duedate, status, cpmobile, deliverdate) VALUES
('1008', '9000000006', 'Meena Rao', 'Gold Ring', 'GR103', '1', '3.600', '3.600', '18K', '${base}images/ring.png', '10',
    DATE '2024-03-02', DATE '2024-03-20', 'Delivered', '9000000006', '22-03-2024');

-- the admin's agents: users of category 7 whose refid is the admin's loginid (DealerUserList); one added there has its userid
-- as its mobile
UPDATE users SET refid = (SELECT CAST(loginid AS VARCHAR) FROM users WHERE userid = 'admin') WHERE userid = 'agent1';
INSERT INTO users (userid, userpswd, refid, username, mobile, category)
SELECT 'agent5', 'a5pass', CAST(loginid AS VARCHAR), 'agent5', 'agent5', '7' FROM users WHERE userid = 'admin';
-- agent1's app use (AppLogActivity: hours a day)
INSERT INTO applog (mobile, loginid, started, lastseen)
SELECT u.mobile, CAST(u.loginid AS VARCHAR), s.started, s.lastseen FROM users u, (VALUES
    (TIMESTAMP '2024-05-06 10:00:00', TIMESTAMP '2024-05-06 12:30:00'),
    (TIMESTAMP '2024-05-06 16:00:00', TIMESTAMP '2024-05-06 17:00:00'),
    (TIMESTAMP '2024-05-07 11:00:00', TIMESTAMP '2024-05-07 13:15:00')) AS s(started, lastseen)
WHERE u.userid = 'agent1';

-- a query raised on an order line (orderid = its cart_id) by a karigar (kmobile), one a line; its thread's replies
-- (kmobile = who wrote it)
CREATE TABLE order_query (
    oqid INT AUTO_INCREMENT PRIMARY KEY,
    orderid VARCHAR(20) NOT NULL UNIQUE,
    itemname VARCHAR(100) DEFAULT '',
    item_tgno VARCHAR(30) DEFAULT '',
    cmobile VARCHAR(20) DEFAULT '',
    kmobile VARCHAR(20) DEFAULT '',
    query VARCHAR(500) DEFAULT '',
    tdate TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);
CREATE TABLE query_reply (
    rid INT AUTO_INCREMENT PRIMARY KEY,
    orderid VARCHAR(20) NOT NULL,
    kmobile VARCHAR(20) DEFAULT '',
    query VARCHAR(500) DEFAULT '',
    tdate TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);
INSERT INTO order_query (orderid, itemname, item_tgno, cmobile, kmobile, query, tdate)
SELECT CAST(cart_id AS VARCHAR), item_idesc, item_tgno, mobile, '9000000005', 'Which meena colours for this bangle?',
    TIMESTAMP '2024-05-09 10:15:00' FROM admin_orderline WHERE orderno = '1005';
INSERT INTO query_reply (orderid, kmobile, query, tdate)
SELECT CAST(cart_id AS VARCHAR), '9000000004', 'Red and green, as in the sample.', TIMESTAMP '2024-05-09 11:40:00'
FROM admin_orderline WHERE orderno = '1005';

-- tiles: the admin's order screens; the karigar's order lists and queries
INSERT INTO tiles (screen, category, srno, type, caption, imgurl) VALUES
 ('home', 'Admin', 30, 'Admin Order Management', 'Admin Order Management', '${base}images/order.png'),
 ('home', 'Admin', 31, 'Reject Order', 'Reject Order', '${base}images/order.png'),
 ('home', 'Admin', 32, 'Un Assigned Orders', 'Un Assigned Orders', '${base}images/order.png'),
 ('home', 'Admin', 33, 'Overdue Orders', 'Overdue Orders', '${base}images/order.png'),
 ('home', 'Admin', 34, 'Karigar List', 'Karigar List', '${base}images/member.png'),
 ('home', 'Admin', 35, 'Agent List', 'Agent List', '${base}images/agent.png'),
 ('home', 'Admin', 36, 'Query about Order', 'Query about Order', '${base}images/contact.png'),
 ('home', '3', 6, 'Due Date Wise Order List', 'Due Date Orders', '${base}images/order.png'),
 ('home', '3', 7, 'Completed Orders', 'Completed Orders', '${base}images/order.png'),
 ('home', '3', 8, 'Query about Order', 'Query about Order', '${base}images/contact.png');

-- the admin is no branch user: its order list shows all orders (no Order / Reorder split)
UPDATE users SET branchid = '0' WHERE userid = 'admin';
