-- Customer demands (MyDemand, AddDemandActivity, DemandForm): the item, weight and amount ranges wanted.
-- The admin approves one (Approval, savetag.php) by picking matching tags, its tsnolist; an approval (viewing)
-- request (adapproval.php) carries a remark, a time span and hours; the customer's pick of the offered tags
-- (DemandApprove, approve_demand.php) is its chosen tsno.
CREATE TABLE demand (
    demid INT AUTO_INCREMENT PRIMARY KEY,
    mobile VARCHAR(20) NOT NULL,
    ino VARCHAR(100) NOT NULL,
    wtf VARCHAR(20) DEFAULT '',
    wtt VARCHAR(20) DEFAULT '',
    amtf VARCHAR(20) DEFAULT '',
    amtt VARCHAR(20) DEFAULT '',
    approved VARCHAR(1) DEFAULT '0',
    flag VARCHAR(1) DEFAULT '0',
    tsnolist VARCHAR(255) DEFAULT '',
    ctime TIMESTAMP,
    remark VARCHAR(200) DEFAULT '',
    dtimef VARCHAR(20) DEFAULT FORMATDATETIME(CURRENT_TIMESTAMP, 'dd-MM-yyyy'),
    dtimet VARCHAR(20) DEFAULT '',
    hours VARCHAR(10) DEFAULT '',
    seltype VARCHAR(20) DEFAULT '',
    chosen VARCHAR(20) DEFAULT ''
);

INSERT INTO demand (mobile, ino, wtf, wtt, amtf, amtt, approved, dtimef) VALUES
('9000000001', 'Gold Ring', '2', '5', '10000', '40000', '0', '03-01-2026');
-- approved: the admin picked two Gold Chain tags (tsno 4 and 5, sql/80_catalogue.sql) for it
INSERT INTO demand (mobile, ino, wtf, wtt, amtf, amtt, approved, tsnolist, dtimef) VALUES
('9000000001', 'Gold Chain', '10', '13', '60000', '90000', '1', '4,5', '28-12-2025');
