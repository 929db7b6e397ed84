#!/usr/bin/env python3
"""Builds the small sample dictionary that the app ships.

Run from the repository root:   python3 tools/make_dictionary_db.py
Needs: python3 (its sqlite3 module has FTS5) and the `zstd` command (Debian package `zstd`).

Writes
  src/main/res/raw/base          base database, zstd-compressed (R.raw.base; the app unpacks it
                                 into base_<localeId>.db with ZstdHelper.decompressStream)
  data/fts-pack/res/raw/fts      full-text database of the same entries, zstd-compressed (the raw
                                 "fts" of the full-text feature pack; unpacked into fts_<localeId>.db)

Article texts sit in `blocks`: several entries per block; each block is
  1 byte compression type (1 = zstd with the dictionary of dictionary_compression row 0)
  3 bytes size of the decompressed text, little-endian
  the zstd frame, compressed with that dictionary (a raw-content dictionary)
dictionary.Ref / KwRef point into the decompressed text of a block:
  block_id << 48 | start << 24 | end   (character offsets; the texts are ASCII)
"""
import os
import re
import sqlite3
import subprocess
import tempfile

DB_VERSION = 16          # DictionaryDatabaseHelper upgrades anything below 16
LANG_ID = 2              # AppUtils.getLocaleId("en")
ENTRIES_PER_BLOCK = 4
ROW2CAT_OFFSET = 91797971  # row2categories.rowid = offset + dictionary._id (queryCategory)

CATEGORIES = [
    (1, "Brush-footed butterflies"),
    (2, "Whites and yellows"),
    (3, "Blues and coppers"),
]

# name, url slug, category, article (HTML), keywords
ENTRIES = [
    ("Brimstone", "brimstone", 2,
     "<p>The brimstone is a large yellow butterfly of the whites and yellows family. "
     "Its wings are shaped like leaves, which hides it when it rests among foliage.</p>"
     "<p>Adults hibernate through the winter and are among the first butterflies seen in spring. "
     "The caterpillars feed on buckthorn.</p>",
     "yellow, leaf shape, hibernation, buckthorn"),
    ("Comma", "comma", 1,
     "<p>The comma has ragged orange wing edges and a small white mark shaped like a comma "
     "on the underside of each hindwing.</p>"
     "<p>It feeds on nettle and hop, and its caterpillars look like bird droppings.</p>",
     "orange, ragged wings, nettle, hop"),
    ("Common Blue", "common-blue", 3,
     "<p>The common blue is a small butterfly of grassland. Males have bright blue upper wings; "
     "females are mostly brown with orange spots.</p>"
     "<p>Its caterpillars feed on bird's-foot trefoil and are tended by ants.</p>",
     "blue, grassland, trefoil, ants"),
    ("Holly Blue", "holly-blue", 3,
     "<p>The holly blue is a pale blue butterfly often seen in gardens, flying high around "
     "shrubs and trees.</p>"
     "<p>The spring brood lays its eggs on holly, the summer brood on ivy.</p>",
     "blue, gardens, holly, ivy"),
    ("Large White", "large-white", 2,
     "<p>The large white has white wings with black tips. It is a strong flier and often "
     "migrates over long distances.</p>"
     "<p>Its caterpillars feed in groups on cabbages and other crucifers.</p>",
     "white, cabbage, migration"),
    ("Monarch", "monarch", 1,
     "<p>The monarch is an orange butterfly with black veins and white spots along the wing "
     "edges. It is famous for its long migration across North America.</p>"
     "<p>Its caterpillars feed on milkweed, which makes them and the adults distasteful to birds.</p>",
     "orange, migration, milkweed, poison"),
    ("Orange Tip", "orange-tip", 2,
     "<p>The orange tip is a small white butterfly of spring. Only the male has the bright "
     "orange tips on its forewings.</p>"
     "<p>Both sexes have green mottled undersides, and the caterpillars feed on cuckooflower "
     "and garlic mustard.</p>",
     "white, orange tips, spring, cuckooflower"),
    ("Painted Lady", "painted-lady", 1,
     "<p>The painted lady is an orange and black butterfly found on every continent except "
     "Antarctica and South America.</p>"
     "<p>Each year it migrates from Africa into Europe over several generations. "
     "Its caterpillars feed on thistles.</p>",
     "orange, migration, thistle"),
    ("Peacock", "peacock", 1,
     "<p>The peacock has red wings with large eyespots that look like the eyes on a peacock's "
     "tail. The eyespots startle birds.</p>"
     "<p>Adults hibernate in sheds and hollow trees; the caterpillars feed on nettle.</p>",
     "eyespots, red, nettle, hibernation"),
    ("Red Admiral", "red-admiral", 1,
     "<p>The red admiral has black wings crossed by red bands and white spots near the tips.</p>"
     "<p>It visits gardens in late summer to feed on buddleia and fallen fruit. "
     "The caterpillars feed on nettle.</p>",
     "black, red bands, nettle, fruit"),
    ("Small Copper", "small-copper", 3,
     "<p>The small copper has bright copper-orange forewings with black spots and brown "
     "hindwings with an orange band.</p>"
     "<p>Males defend a small territory. The caterpillars feed on sorrel and dock.</p>",
     "copper, orange, sorrel, territory"),
    ("Small Tortoiseshell", "small-tortoiseshell", 1,
     "<p>The small tortoiseshell has orange wings with black and yellow patches and a row of "
     "blue spots along the edges.</p>"
     "<p>Its caterpillars live together in webs on nettle.</p>",
     "orange, blue spots, nettle"),
]

# Raw-content zstd dictionary: words and phrases the articles share.
DICTIONARY_TEXT = (
    "<p>The </p><p>Its caterpillars feed on nettle. butterfly butterflies wings forewings "
    "hindwings orange black white yellow blue brown spots migration migrates hibernate "
    "gardens spring summer caterpillars feed on the adults"
)


def zstd(data, *args):
    return subprocess.run(["zstd", "-q", "-c", *args], input=data, stdout=subprocess.PIPE,
                          check=True).stdout


def plain(html):
    return re.sub(r"\s+", " ", re.sub(r"<[^>]+>", " ", html)).strip()


def build_base(path, dict_path):
    db = sqlite3.connect(path)
    db.executescript("""
        CREATE TABLE dictionary (_id INTEGER PRIMARY KEY, Name TEXT, Ext TEXT, SmallId INTEGER,
            Ref INTEGER, KwRef INTEGER, is_favorites INTEGER DEFAULT 0, Url TEXT, Lang INTEGER,
            EntityId INTEGER);
        CREATE TABLE dictionary_compression (_id INTEGER PRIMARY KEY, Data BLOB);
        CREATE TABLE parameters (ParameterName TEXT PRIMARY KEY, ParameterValue INTEGER);
        CREATE TABLE categories (Id INTEGER PRIMARY KEY, Name TEXT);
        CREATE TABLE row2categories (categoryid INTEGER);
        CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, itemId INTEGER);
        CREATE TABLE linksInfo (_id INTEGER PRIMARY KEY, LinkUrl TEXT, Type INTEGER,
            Abstract TEXT, MainImage TEXT, ExternalUrl TEXT);
        CREATE TABLE watchLater (Id INTEGER PRIMARY KEY);
        CREATE TABLE videoToLink (linkId INTEGER);
        CREATE TABLE blocks (_id INTEGER PRIMARY KEY, Content BLOB);
        CREATE TABLE urlimage (_id INTEGER, urlFull TEXT, urlSmall TEXT, urlDescription TEXT);
        CREATE VIRTUAL TABLE fts_names USING fts5(name, _id UNINDEXED);
    """)
    dict_bytes = DICTIONARY_TEXT.encode("ascii")
    db.execute("INSERT INTO dictionary_compression VALUES (0, ?)", (dict_bytes,))
    db.execute("INSERT INTO parameters VALUES ('dbversion', ?)", (DB_VERSION,))
    db.executemany("INSERT INTO categories VALUES (?, ?)", CATEGORIES)

    refs = {}
    for start in range(0, len(ENTRIES), ENTRIES_PER_BLOCK):
        block_id = start // ENTRIES_PER_BLOCK + 1
        text = ""
        for i, (name, url, cat, article, keywords) in enumerate(ENTRIES[start:start + ENTRIES_PER_BLOCK]):
            item_id = start + i + 1
            ref = (block_id << 48) | (len(text) << 24) | (len(text) + len(article))
            text += article
            kw_ref = (block_id << 48) | (len(text) << 24) | (len(text) + len(keywords))
            text += keywords
            refs[item_id] = (ref, kw_ref)
        raw = text.encode("ascii")
        header = bytes([1, len(raw) & 0xff, (len(raw) >> 8) & 0xff, (len(raw) >> 16) & 0xff])
        db.execute("INSERT INTO blocks VALUES (?, ?)",
                   (block_id, header + zstd(raw, "-19", "-D", dict_path)))

    for item_id, (name, url, cat, article, keywords) in enumerate(ENTRIES, start=1):
        ref, kw_ref = refs[item_id]
        db.execute("INSERT INTO dictionary VALUES (?, ?, NULL, 0, ?, ?, 0, ?, ?, ?)",
                   (item_id, name, ref, kw_ref, url, LANG_ID, item_id))
        db.execute("INSERT INTO row2categories (rowid, categoryid) VALUES (?, ?)",
                   (ROW2CAT_OFFSET + item_id, cat))
        db.execute("INSERT INTO fts_names (name, _id) VALUES (?, ?)", (name, item_id))

    db.execute("INSERT INTO linksInfo VALUES (1, 'monarch-migration', 1, "
               "'How monarchs cross North America', 'links/monarch-migration.jpg', "
               "'https://example.org/monarch-migration')")
    db.execute("INSERT INTO videoToLink (rowid, linkId) VALUES (?, 1)", (ROW2CAT_OFFSET + 6,))
    db.commit()
    db.close()


def build_fts(path):
    db = sqlite3.connect(path)
    db.executescript("""
        CREATE TABLE parameters (ParameterName TEXT PRIMARY KEY, ParameterValue INTEGER);
        CREATE VIRTUAL TABLE fts USING fts5(name, definition, _id UNINDEXED);
    """)
    db.execute("INSERT INTO parameters VALUES ('dbversion', ?)", (DB_VERSION,))
    for item_id, (name, url, cat, article, keywords) in enumerate(ENTRIES, start=1):
        db.execute("INSERT INTO fts (name, definition, _id) VALUES (?, ?, ?)",
                   (name, plain(article) + " " + keywords, item_id))
    db.commit()
    db.close()


def main():
    root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
    with tempfile.TemporaryDirectory() as tmp:
        dict_path = os.path.join(tmp, "dict.raw")
        with open(dict_path, "wb") as f:
            f.write(DICTIONARY_TEXT.encode("ascii"))
        base = os.path.join(tmp, "base.db")
        fts = os.path.join(tmp, "fts.db")
        build_base(base, dict_path)
        build_fts(fts)
        for src, dest in ((base, "src/main/res/raw/base"), (fts, "data/fts-pack/res/raw/fts")):
            dest = os.path.join(root, dest)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            with open(src, "rb") as f:
                data = zstd(f.read(), "-19")
            with open(dest, "wb") as f:
                f.write(data)
            print(dest, len(data), "bytes")


if __name__ == "__main__":
    main()
