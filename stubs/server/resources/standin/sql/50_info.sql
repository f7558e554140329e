-- Info screens (About us, Why us, Why Membership, Contact us): each row is a text and/or an image of a section.
CREATE TABLE info_content (
    infoid INT AUTO_INCREMENT PRIMARY KEY,
    section VARCHAR(50) NOT NULL,
    sno INT DEFAULT 0,
    content VARCHAR(2000) DEFAULT '',
    imgurl VARCHAR(255) DEFAULT ''
);

INSERT INTO info_content (section, sno, content) VALUES
('About us', 1, 'Shree Jewellers is a family jewellery house serving customers since 1985.'),
('About us', 2, 'We make and sell gold, silver and diamond jewellery with hallmarked purity.'),
('Why us', 1, 'Hallmarked gold and certified diamonds.'),
('Why us', 2, 'Transparent pricing on today''s rate with clear making charges.'),
('Why us', 3, 'Lifetime exchange and easy repairs.'),
('Why Membership', 1, 'Members earn points on every purchase and redeem them on the next one.'),
('Why Membership', 2, 'Members see new designs first and get invitations to exhibitions.'),
('Contact us', 0, 'Shree Jewellers, 1 Main Bazaar, Pune
Phone: 9100000001
Email: info@shree.example');

-- Member loyalty points (Member_pointActivity); points may be negative when redeemed.
CREATE TABLE member_point (
    pointid INT AUTO_INCREMENT PRIMARY KEY,
    mobile VARCHAR(20) NOT NULL,
    tdate DATE DEFAULT CURRENT_DATE,
    narration VARCHAR(200) DEFAULT '',
    points INT DEFAULT 0
);

INSERT INTO member_point (mobile, tdate, narration, points) VALUES
('9000000001', DATE '2024-01-15', 'Purchase bill 101', 120),
('9000000001', DATE '2024-03-02', 'Purchase bill 187', 85),
('9000000001', DATE '2024-04-20', 'Redeemed', -100);

-- Suggestions sent from SuggestionActivity.
CREATE TABLE suggestion (
    sugid INT AUTO_INCREMENT PRIMARY KEY,
    mobile VARCHAR(20) DEFAULT '',
    username VARCHAR(100) DEFAULT '',
    suggestion VARCHAR(2000) DEFAULT '',
    dated TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);

-- Repair requests sent from Repair_class.
CREATE TABLE repair_request (
    repairid INT AUTO_INCREMENT PRIMARY KEY,
    mobile VARCHAR(20) DEFAULT '',
    username VARCHAR(100) DEFAULT '',
    item VARCHAR(100) DEFAULT '',
    gwt VARCHAR(20) DEFAULT '',
    remarks VARCHAR(1000) DEFAULT '',
    status VARCHAR(10) DEFAULT '0',
    dated TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);

-- Today's rates entered in RateEntryActivity, shown by TodayRateActivity; an empty rate is "not given".
CREATE TABLE today_rate (
    rateid INT AUTO_INCREMENT PRIMARY KEY,
    tdate DATE DEFAULT CURRENT_DATE,
    gold VARCHAR(20) DEFAULT '',
    silver VARCHAR(20) DEFAULT '',
    platinum VARCHAR(20) DEFAULT '',
    mobile VARCHAR(20) DEFAULT ''
);

INSERT INTO today_rate (tdate, gold, silver, platinum, mobile) VALUES (CURRENT_DATE, '62500', '74000', '', '');
