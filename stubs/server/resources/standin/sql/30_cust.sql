-- Membership requests sent from RegisterActivity (request_membership.php).
CREATE TABLE membership_request (
    reqid INT AUTO_INCREMENT PRIMARY KEY,
    idesc VARCHAR(100) DEFAULT '',
    username VARCHAR(100) DEFAULT '',
    mobile VARCHAR(20) DEFAULT '',
    firmname VARCHAR(100) DEFAULT '',
    city VARCHAR(100) DEFAULT '',
    emailid VARCHAR(100) DEFAULT '',
    address VARCHAR(255) DEFAULT '',
    status VARCHAR(10) DEFAULT '0',
    dated TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);

INSERT INTO membership_request (idesc, username, mobile, firmname, city, emailid, address)
VALUES ('Request Membership', 'Demo Visitor', '9000000099', 'Demo Jewels', 'Jaipur', 'visitor@example.com', 'Johari Bazar');
