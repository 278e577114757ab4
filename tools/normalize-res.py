"""Makes the AARs' resources readable by Debian's aapt v1 against API 29's framework-res.apk:
drops android: attributes that API 29 lacks, the format of redeclared android: attributes and
resource macros (put in place where used), writes <id> items and fraction dimens in aapt v1's form and turns
forward @id references in layouts into @+id."""
import os, re, subprocess, sys

root, framework = sys.argv[1], sys.argv[2]
dump = subprocess.run(["aapt", "dump", "resources", framework], capture_output=True, text=True).stdout
known = set(re.findall(r"android:attr/(\w+)", dump))
paths = [os.path.join(top, f) for top, _, files in os.walk(root) if "/res/" in top + "/"
         for f in files if f.endswith(".xml")]
macros = {}
for path in paths:
    for name, value in re.findall(r'<macro name="(\w+)">([^<]*)</macro>', open(path, encoding="utf-8").read()):
        macros[name] = value.strip()

def keep_unless_unknown(m):
    return "" if m.group(1) not in known else m.group(0)

def attr_tag(m):
    tag = m.group(0)
    return re.sub(r'\s+format="[^"]*"', "", tag) if 'name="android:' in tag else tag

def macro(m):
    value = macros[m.group(1)]
    return re.sub(r"@macro/(\w+)", macro, value)

for path in paths:
    text = open(path, encoding="utf-8").read()
    new = re.sub(r'<macro name="\w+">[^<]*</macro>', "", text)
    new = re.sub(r"@macro/(\w+)", macro, new)
    new = re.sub(r'\s+android:(\w+)="[^"]*"', keep_unless_unknown, new)
    new = re.sub(r'<attr[^>]*name="android:(\w+)"[^>]*?/>', keep_unless_unknown, new)
    new = re.sub(r'<attr[^>]*name="android:(\w+)"[^>]*?>.*?</attr>', keep_unless_unknown, new, flags=re.S)
    new = re.sub(r"<attr\b[^>]*>", attr_tag, new)
    new = re.sub(r'<item name="android:(\w+)"[^>]*?(/>|>.*?</item>)', keep_unless_unknown, new, flags=re.S)
    new = re.sub(r"<id (name=\"\w+\")\s*/>", r'<item type="id" \1/>', new)
    new = re.sub(r'<dimen (name="\w+")>([\d.]+%)</dimen>', r'<item \1 type="dimen">\2</item>', new)
    if "/layout" in path:
        new = new.replace('"@id/', '"@+id/')
    if new != text:
        open(path, "w", encoding="utf-8").write(new)
