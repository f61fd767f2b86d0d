"""Shared writer for the message databases that DataBaseHelper reads (bday_en.db, bday_fr.db, bday_es.db).
Every language has the same schema:
  categories(id, name, trans, section): name is the category key the main grid passes to DisplayActivity,
    trans its title in the database's language, section the sub-heading of its messages; one key may have
    several rows (sections).
  messages(id, catid, message, pageurl, fav, top25): fav 0/1 is the favourite flag, top25 1 marks the
    messages of the Top 25 list (English) or the fixed Top ids DisplayActivity asks for (translations)."""
import os, sqlite3

ASSETS = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "main", "assets")


def write(db_name, lang, blocks, top):
    """blocks: (key, trans, section, ids, messages) per category row; top: ids with top25 = 1."""
    path = os.path.join(ASSETS, db_name)
    if os.path.exists(path):
        os.remove(path)
    con = sqlite3.connect(path)
    con.executescript("""
        CREATE TABLE categories (id INTEGER PRIMARY KEY, name TEXT NOT NULL, trans TEXT NOT NULL, section TEXT NOT NULL);
        CREATE TABLE messages (id INTEGER PRIMARY KEY, catid INTEGER NOT NULL REFERENCES categories(id),
            message TEXT NOT NULL, pageurl TEXT NOT NULL, fav INTEGER NOT NULL DEFAULT 0, top25 INTEGER NOT NULL DEFAULT 0);
        CREATE INDEX messages_catid ON messages(catid);""")
    for catid, (key, trans, section, ids, texts) in enumerate(blocks, 1):
        assert len(ids) == len(texts), key
        con.execute("INSERT INTO categories VALUES (?, ?, ?, ?)", (catid, key, trans, section))
        for mid, text in zip(ids, texts):
            url = "%s/%s/%d" % (lang, key.lower().replace(" ", "-"), mid)
            con.execute("INSERT INTO messages VALUES (?, ?, ?, ?, 0, ?)", (mid, catid, text, url, int(mid in top)))
    con.execute("PRAGMA user_version = 1")  # the version DataBaseHelper opens it with
    con.commit()
    con.execute("VACUUM")
    con.close()
    print("wrote", os.path.normpath(path))
