-- Customer demands (MyDemand, AddDemandActivity, DemandForm): the item, weight and amount ranges wanted.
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
    ctime TIMESTAMP
);

INSERT INTO demand (mobile, ino, wtf, wtt, amtf, amtt, approved) VALUES
('9000000001', 'Ring', '2', '5', '10000', '25000', '0');
