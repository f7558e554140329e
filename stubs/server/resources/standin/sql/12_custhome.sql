-- Customer home extras: a password-guarded Login tile on the public home, and the "Kitty Online" tile
-- of the logged-in home with its sub-tiles (subid = the parent tile's itemid).
INSERT INTO tiles (screen, category, srno, type, caption, imgurl, apppswrd) VALUES
 ('main', '-1', 9, 'Login', 'Member Login', '${base}images/login.png', '4321');
INSERT INTO tiles (screen, category, srno, type, caption, imgurl) VALUES
 ('home', '1', 7, 'Kitty Online', 'Kitty Online', '${base}images/offers.png');
INSERT INTO tiles (screen, category, srno, type, caption, imgurl, clickurl, subid)
 SELECT 'home', '0', 1, 'Kitty', 'Kitty Ledger', '${base}images/offers.png', '', CAST(itemid AS VARCHAR) FROM tiles WHERE type='Kitty Online';
INSERT INTO tiles (screen, category, srno, type, caption, imgurl, clickurl, subid)
 SELECT 'home', '0', 2, 'Kitty Plans', 'Kitty Plans', '${base}images/brochure.png', '${base}images/brochure.png', CAST(itemid AS VARCHAR) FROM tiles WHERE type='Kitty Online';
-- a Share entry at the end of the drawer
INSERT INTO tiles (screen, category, srno, type, caption, imgurl) VALUES ('menu', '0', 10, 'Share', 'Share', '${base}images/offers.png');
-- areas of the town (get_area.php: trader profile, area and alert screens; get_location.php: a party's location)
CREATE TABLE area (areaid INT AUTO_INCREMENT PRIMARY KEY, areaname VARCHAR(60));
INSERT INTO area (areaname) VALUES ('Camp'), ('Kothrud'), ('Shivaji Nagar');
