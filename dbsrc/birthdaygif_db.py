#!/usr/bin/env python3
"""Builds src/main/assets/birthdaygif.db (GIF categories) for GifDataBaseHelper; run from the repo root.
Two kinds of category, listed by newgifscatdetail (ORDER BY viewid):
  new 1: newlovegifscat(catid, catname), GIFs newlovegifs(gid, favorite) linked by newlovegifsdetails(gid, catid);
  new 0: pageinfo(subcategoryid, subcategoryname, categoryid, url), GIFs messages(messageid, message, favorite)
         linked by messagesdetails(messageid, subcategoryid).
GifSubCategoryActivity pairs the titles (viewid order) with GetAllSubCategoriesCount (new-1 counts by catid
ascending, then new-0 counts by subcategoryid descending), so viewid lists the new-1 categories by catid ascending,
then the new-0 ones by subcategoryid descending. Lock keys are "gif_" + id for both kinds, so gids and messageids
do not overlap. Sizes: 40 GIFs give native ads at 2, 12, 24, 36 and three more-apps slots, 26 two, 14 one."""
import os, sqlite3

OUT = os.path.join("src", "main", "assets", "birthdaygif.db")

NEW_CATS = [  # (catid, catname, number of GIFs); gids from 5001
    (1, "Birthday Cakes", 26),
    (2, "Balloons and Confetti", 14),
    (3, "Cute Cartoon Wishes", 6),
]
OLD_CATS = [  # (subcategoryid, subcategoryname, categoryid, url slug, captions); messageids from 1
    (3, "Happy Birthday Wishes", "birthday", "happy-birthday", 40),
    (2, "Birthday Flowers", "birthday", "birthday-flowers", 14),
    (1, "Birthday Candles", "birthday", "birthday-candles", 5),
]
CAPTIONS = [
    "Happy Birthday!", "Wishing you a day full of joy.", "Many happy returns of the day!",
    "Have a wonderful birthday!", "Cheers to another year!", "Make a wish and blow out the candles!",
    "Hope your day is as sweet as you are.", "Sending you birthday hugs!", "Enjoy your special day!",
    "Another year older, another year wiser.", "May all your wishes come true.", "Let's celebrate you today!",
    "Best wishes on your birthday!", "Have a fantastic year ahead!", "Party time, it's your birthday!",
]

if os.path.exists(OUT):
    os.remove(OUT)
db = sqlite3.connect(OUT)
db.executescript("""
CREATE TABLE android_metadata (locale TEXT);
CREATE TABLE newgifscatdetail (viewid INTEGER PRIMARY KEY, subcatid INTEGER, new INTEGER);
CREATE TABLE newlovegifscat (catid INTEGER PRIMARY KEY, catname TEXT);
CREATE TABLE newlovegifs (gid INTEGER PRIMARY KEY, favorite INTEGER DEFAULT 0);
CREATE TABLE newlovegifsdetails (gid INTEGER, catid INTEGER);
CREATE TABLE pageinfo (subcategoryid INTEGER PRIMARY KEY, subcategoryname TEXT, categoryid TEXT, url TEXT);
CREATE TABLE messages (messageid INTEGER PRIMARY KEY, message TEXT, favorite INTEGER DEFAULT 0);
CREATE TABLE messagesdetails (messageid INTEGER, subcategoryid INTEGER);
""")
db.execute("INSERT INTO android_metadata VALUES ('en_US')")
view = 0
gid = 5000
for catid, name, n in sorted(NEW_CATS):
    view += 1
    db.execute("INSERT INTO newgifscatdetail VALUES (?, ?, 1)", (view, catid))
    db.execute("INSERT INTO newlovegifscat VALUES (?, ?)", (catid, name))
    for _ in range(n):
        gid += 1
        db.execute("INSERT INTO newlovegifs VALUES (?, 0)", (gid,))
        db.execute("INSERT INTO newlovegifsdetails VALUES (?, ?)", (gid, catid))
mid = 0
for subid, name, catkey, slug, n in sorted(OLD_CATS, reverse=True):
    view += 1
    db.execute("INSERT INTO newgifscatdetail VALUES (?, ?, 0)", (view, subid))
    db.execute("INSERT INTO pageinfo VALUES (?, ?, ?, ?)", (subid, name, catkey, slug))
    for _ in range(n):
        mid += 1
        db.execute("INSERT INTO messages VALUES (?, ?, 0)", (mid, CAPTIONS[(mid - 1) % len(CAPTIONS)]))
        db.execute("INSERT INTO messagesdetails VALUES (?, ?)", (mid, subid))
db.execute("PRAGMA user_version = 1")
db.commit()
db.close()
print("wrote", OUT)
