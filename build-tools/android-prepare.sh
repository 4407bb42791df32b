#!/usr/bin/env bash
# Runs in Maven's generate-sources phase. Unpacks the AARs that maven-dependency-plugin copied into
# target/aar (main) and target/aar-test (tests only), then links the AARs' resources and
# src/main/res with Debian's aapt2 into target/res.apk, writing the R classes into target/r.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
PROJECT_PACKAGES=co.belvirex.commonui:co.belvirex.commonuicompose:co.belvirex.app.id_CgJJKt81xS.search:co.belvirex.app.id_CgJJKt81xS.blockspageview:co.belvirex.app.id_CgJJKt81xS.webbridgepagesimplementation
rm -rf "$T/aarx" "$T/aarx-test" "$T/r" "$T/rc"
mkdir -p "$T/aarx" "$T/aarx-test" "$T/r" "$T/rc" "$T/classes" "$T/test-classes"

# unpack <aar folder> <unpack folder> <classes folder>: each AAR's classes.jar and libs/*.jar go
# into the classes folder.
unpack() {
    for aar in "$1"/*.aar; do
        local x="$2/$(basename "$aar" .aar)"
        unzip -qo "$aar" -d "$x"
        for jar in "$x"/classes.jar "$x"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$3"; fi
        done
    done
}
unpack "$T/aar" "$T/aarx" "$T/classes"
unpack "$T/aar-test" "$T/aarx-test" "$T/test-classes"

# This aapt2 (Android 10) knows neither API 30+ folders, nor macros, nor android:lStar.
packages=$PROJECT_PACKAGES
links=()
for x in "$T"/aarx/*; do
    [ -d "$x/res" ] || continue
    rm -rf "$x"/res/*-v3[0-9]*
    python3 - "$x/res" <<'PY'
import pathlib, re, sys
files = list(pathlib.Path(sys.argv[1]).rglob('*.xml'))
macros = {}
for f in files:
    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', f.read_text()):
        macros[name] = value
for f in files:
    text = f.read_text()
    new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros[m.group(1)], new)
    new = new.replace('<attr name="android:lStar"/>', '<attr format="float" name="android_lStar"/>')
    if new != text:
        f.write_text(new)
PY
    aapt2 compile --dir "$x/res" -o "$T/rc/$(basename "$x").zip"
    links+=(-R "$T/rc/$(basename "$x").zip")
    if [ -f "$x/R.txt" ]; then
        packages+=":$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -n 1)"
    fi
done
aapt2 compile --dir src/main/res -o "$T/rc/project.zip"
aapt2 link -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml --auto-add-overlay \
    -o "$T/res.apk" --java "$T/r" --extra-packages "$packages" "${links[@]}" -R "$T/rc/project.zip"
