#!/usr/bin/env python3
"""Writes src/main/assets/medical.zip (the sample database that DatabaseHelper unpacks) and the
placeholder images that it names. Run from the project's root: python3 tools/make_database.py"""
import os, sqlite3, struct, tempfile, zipfile, zlib

OFFSET = 100000  # AppConstants.IMAGE_ID_OFFSET
ASSETS = 'src/main/assets'

# (name, words searched besides the name, url, Ref); ids follow the order, so each language is
# listed alphabetically. Lang: 2 = en, 1 = ru (LocaleUtils.getLanguageId).
TITLES = {2: [
    ('Anemia', 'low haemoglobin', 'anemia', '<p>Too few red blood cells or too little haemoglobin. Tiredness and pale skin are common.</p>'),
    ('Asthma', 'airways wheeze', 'asthma', '<p>Long-term narrowing of the airways with wheeze and cough. See also <a href="bronchitis">bronchitis</a>.</p>'),
    ('Bronchitis', 'cough airways', 'bronchitis', '<p>Inflammation of the bronchi, often after <a href="influenza">influenza</a>. Cough lasts for weeks.</p>'),
    ('Diabetes mellitus', 'sugar glucose', 'diabetes', '<p>Raised blood sugar over a long time. It can damage vessels and nerves.</p>'),
    ('Influenza', 'flu fever', 'influenza', '<p>A viral infection with fever, aches and cough. It may lead to <a href="pneumonia">pneumonia</a>.</p>'),
    ('Migraine', 'headache', 'migraine', '<p>Recurring headaches, often on one side, with sensitivity to light.</p>'),
    ('Pneumonia', 'lung infection fever', 'pneumonia', '<p>Infection of the lung tissue with fever and short breath. Compare <a href="bronchitis">bronchitis</a>.</p>'),
    ('Tonsillitis', 'sore throat', 'tonsillitis', '<p>Inflammation of the tonsils with a sore throat and fever.</p>'),
], 1: [
    ('Анемия', 'гемоглобин', 'anemia', '<p>Мало эритроцитов или гемоглобина. Часты слабость и бледность.</p>'),
    ('Бронхит', 'кашель', 'bronchitis', '<p>Воспаление бронхов, часто после <a href="influenza">гриппа</a>.</p>'),
    ('Грипп', 'температура', 'influenza', '<p>Вирусная инфекция с жаром и кашлем. Может дать <a href="pneumonia">пневмонию</a>.</p>'),
    ('Мигрень', 'головная боль', 'migraine', '<p>Повторяющиеся приступы головной боли.</p>'),
    ('Пневмония', 'лёгкие', 'pneumonia', '<p>Воспаление лёгочной ткани с жаром и одышкой.</p>'),
]}
# url -> images (file, colour, description) shown for the item in each language
IMAGES = {
    'influenza': [('influenza1.png', (211, 47, 47), '<b>Virus</b> particles, drawn'), ('influenza2.png', (255, 160, 0), 'Fever <i>curve</i>')],
    'pneumonia': [('pneumonia1.png', (25, 118, 210), 'Chest picture')],
}
BLOCKS = [(1, '<p>This reference does not replace a doctor.</p>'), (2, '<p>Call emergency services in an emergency.</p>')]


def png(path, rgb, size=64):
    row = b'\x00' + bytes(rgb) * size
    chunk = lambda kind, data: struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    with open(path, 'wb') as out:
        out.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0))
                  + chunk(b'IDAT', zlib.compress(row * size, 9)) + chunk(b'IEND', b''))


def main():
    os.makedirs(ASSETS + '/images', exist_ok=True)
    path = os.path.join(tempfile.mkdtemp(), 'medical.db')
    db = sqlite3.connect(path)
    db.executescript('''
        CREATE TABLE android_metadata (locale TEXT);
        INSERT INTO android_metadata VALUES ('en_US');
        CREATE TABLE dictionary (_id INTEGER PRIMARY KEY, Name TEXT, Name4Search TEXT, Ref TEXT,
            is_favorites INTEGER DEFAULT 0, Url TEXT, Lang INTEGER);
        CREATE TABLE urlimage (_id INTEGER, urlFull TEXT, urlSmall TEXT, urlDescription TEXT);
        CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, itemId INTEGER);
        CREATE TABLE blocks (_id INTEGER PRIMARY KEY, Content TEXT);''')
    for lang in (2, 1):
        for name, words, url, ref in TITLES[lang]:
            item = db.execute('INSERT INTO dictionary (Name, Name4Search, Ref, Url, Lang) VALUES (?, ?, ?, ?, ?)',
                              (name, (name + ' ' + words).lower(), ref, url, lang)).lastrowid
            for file, rgb, description in IMAGES.get(url, []):
                png(os.path.join(ASSETS, 'images', file), rgb)
                asset = 'file:///android_asset/images/' + file
                db.execute('INSERT INTO urlimage VALUES (?, ?, ?, ?)', (item + OFFSET, asset, asset, description))
    db.executemany('INSERT INTO blocks VALUES (?, ?)', BLOCKS)
    db.commit()
    db.close()
    with zipfile.ZipFile(os.path.join(ASSETS, 'medical.zip'), 'w', zipfile.ZIP_DEFLATED) as archive:
        archive.write(path, 'medical.db')


main()
