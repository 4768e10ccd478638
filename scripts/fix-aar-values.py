"""Rewrites an unpacked library's resources into the dialect Debian's aapt (v1) reads.

AARs are compiled for aapt2, which accepts <id name="x"/>, a format on a framework attribute,
repeated attributes in one declare-styleable and @id/x before x is declared; aapt wants
<item type="id" name="x"/>, no format on android: attributes, each attribute once, and @+id/x."""
import re
import sys
from pathlib import Path


def dedupe(styleable):
    seen = set()

    def keep(attr):
        if attr.group(1) in seen:
            return ""
        seen.add(attr.group(1))
        return attr.group(0)
    return re.sub(r'<attr name="([^"]+)"(?:\s*/>|[^/]*?>.*?</attr>)', keep, styleable.group(0), flags=re.S)


root = Path(sys.argv[1])
for path in root.glob("res/values*/*.xml"):
    text = path.read_text(encoding="utf-8")
    text = text.replace("<id name=", '<item type="id" name=')
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r"<declare-styleable.*?</declare-styleable>", dedupe, text, flags=re.S)
    path.write_text(text, encoding="utf-8")
for path in root.glob("res/layout*/*.xml"):
    path.write_text(path.read_text(encoding="utf-8").replace('"@id/', '"@+id/'), encoding="utf-8")
