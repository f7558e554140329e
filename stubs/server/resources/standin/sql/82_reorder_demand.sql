-- Job orders (OrderSoftware, myorder.php): work the shop does for a customer, with its status and due date.
CREATE TABLE job_order (
    jobno INT AUTO_INCREMENT PRIMARY KEY,
    mobile VARCHAR(20) NOT NULL,
    narr VARCHAR(200) DEFAULT '',
    status VARCHAR(40) DEFAULT 'Pending',
    jdate VARCHAR(20) DEFAULT '',
    duedate VARCHAR(20) DEFAULT ''
);
INSERT INTO job_order (jobno, mobile, narr, status, jdate, duedate) VALUES
(501, '9000000001', 'Gold Ring resize to 14', 'In Process', '02-01-2026', '09-01-2026'),
(502, '9000000001', 'Gold Chain clasp repair', 'Ready', '20-12-2025', '27-12-2025'),
(503, '9000000002', 'Gold Bangle polish, 6 pcs', 'Pending', '05-01-2026', '15-01-2026');

-- Re-order levels of a branch (ReOrderActivity, get_reorder.php): an item (weight range, stamp, quality, remark) with the
-- branch's stock pieces and the least it should hold; the short ones are listed and ordered from the item list (rlid)
CREATE TABLE reorder_level (
    rlid INT AUTO_INCREMENT PRIMARY KEY,
    branchid VARCHAR(10) DEFAULT '1',
    idesc VARCHAR(100) NOT NULL,
    stamp VARCHAR(20) DEFAULT '',
    quality VARCHAR(30) DEFAULT '',
    remarks VARCHAR(200) DEFAULT '',
    wtf VARCHAR(20) DEFAULT '',
    wtt VARCHAR(20) DEFAULT '',
    stkpc INT DEFAULT 0,
    minpc INT DEFAULT 0
);
INSERT INTO reorder_level (rlid, branchid, idesc, stamp, quality, remarks, wtf, wtt, stkpc, minpc) VALUES
(11, '1', 'Gold Chain', '22K', 'Plain', '', '10', '13', 1, 3),
(12, '1', 'Gold Ring', '22K', '', '', '4', '6', 0, 2),
(13, '1', 'Gold Bangle', '22K', '', '', '15', '20', 5, 3),
(14, '2', 'Gold Ring', '18K', '', '', '3', '4', 0, 4);

-- tiles of these jobs (after the ones already there, so the first screenful stays as it was)
INSERT INTO tiles (screen, category, srno, type, caption, imgurl) VALUES
 ('home', '0', 22, 'ReOrder', 'ReOrder', '${base}images/order.png'),
 ('home', '0', 23, 'Order', 'Order', '${base}images/order.png'),
 ('home', '0', 24, 'Add Your Demand', 'Add Your Demand', '${base}images/demand.png'),
 ('home', '7', 25, 'My Demand', 'My Demand', '${base}images/demand.png'),
 ('home', 'Admin', 25, 'My Demand', 'My Demand', '${base}images/demand.png'),
 ('home', 'Admin', 26, 'Approval', 'Approval', '${base}images/demand.png');
