"""Puts back into the generated R classes the styleable entries of android: attributes newer than
API 29 (dropped from the resources for aapt v1), so that library code reading them still finds its
field. The attribute ids are those of android.R.attr on SDK 35."""
import os, re, sys, zipfile

NEWER_ANDROID_ATTRS = {"lStar": 0x01010647}

aar_dir, r_dir = sys.argv[1], sys.argv[2]
wanted = set()
for name in os.listdir(aar_dir):
    archive = zipfile.ZipFile(os.path.join(aar_dir, name))
    for entry in archive.namelist():
        if entry.startswith("res/values") and entry.endswith(".xml"):
            text = archive.read(entry).decode("utf-8", "ignore")
            for styleable, body in re.findall(r'<declare-styleable name="(\w+)">(.*?)</declare-styleable>', text, re.S):
                for attr in re.findall(r'<attr[^>]*name="android:(\w+)"', body):
                    if attr in NEWER_ANDROID_ATTRS:
                        wanted.add((styleable, attr))

for top, _, files in os.walk(r_dir):
    if "R.java" not in files:
        continue
    path = os.path.join(top, "R.java")
    text = original = open(path, encoding="utf-8").read()
    for styleable, attr in wanted:
        array = re.search(r"public static final int\[\] %s = \{([^}]*)\};" % styleable, text)
        if not array or "int %s_android_%s " % (styleable, attr) in text:
            continue
        ids = [int(v, 16) for v in re.findall(r"0x[0-9a-fA-F]+", array.group(1))]
        new_id = NEWER_ANDROID_ATTRS[attr]
        position = sum(1 for v in ids if v < new_id)
        ids.insert(position, new_id)
        text = text[:array.start(1)] + "\n            " + ", ".join("0x%08x" % v for v in ids) + "\n        " + text[array.end(1):]

        def shift(m):
            index = int(m.group(2))
            return "%s%d;" % (m.group(1), index + 1 if index >= position else index)
        text = re.sub(r"(public static final int %s_\w+ = )(\d+);" % styleable, shift, text)
        field = "        public static final int %s_android_%s = %d;\n" % (styleable, attr, position)
        text = text.replace(array.group(0).split("=")[0], field + "        " + array.group(0).split("=")[0].strip() + " ", 1)
    if text != original:
        open(path, "w", encoding="utf-8").write(text)
