#!/usr/bin/env bash
# Android resource step of the Maven build (exec-maven-plugin, phase generate-sources).
#  1. unzips every .aar that maven-dependency-plugin copied to $AAR_DIR / $TEST_AAR_DIR,
#     each into a directory of the same name, and patches the few aapt2-only constructs
#     in their res/ that aapt v1 rejects (only the copies under target/ are touched);
#  2. extracts each aar's classes.jar (+ libs/*.jar) into $CLASSES_DIR ($TEST_CLASSES_DIR
#     for test-only aars): that is what puts them on the javac/kotlinc/surefire classpath;
#  3. runs aapt v1 once over the app's res/ and every library's res/:
#     R.java of the app (constant ids) + of source libraries (--extra-packages),
#     R.txt with every final id, and the binary resource package $RES_APK for Robolectric;
#  4. writes the R class of each aar library from its own R.txt, with the final ids.
# Environment: AAPT FRAMEWORK_RES APP_DIR AAR_DIR TEST_AAR_DIR CLASSES_DIR TEST_CLASSES_DIR
#   R_DIR RES_APK, EXTRA_PACKAGES, and EXTRA_LIB_DIRS: ':'-separated library source dirs laid out like an
#   unpacked aar (AndroidManifest.xml + res/), e.g. a library vendored as source.
set -euo pipefail

# aars are built with aapt2; aapt v1 rejects three of the things they contain.
aapt1_compat() {
  [ -d "$1" ] || return 0
  # <id name="x"/> is aapt2 syntax (androidx.savedstate, lifecycle-viewmodel);
  # <attr format=".." name="android:x"/> inside <declare-styleable> redefines a framework
  # attr for aapt v1 ("Attribute android:alpha has already been defined", constraintlayout)
  find "$1" -path '*/values*/*.xml' -type f -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g'
  # "@id/x" before the "@+id/x" that declares it ("No resource found", material)
  find "$1" -path '*/layout*/*.xml' -type f -print0 | xargs -0 -r sed -i -e 's#="@id/#="@+id/#g'
}

unpack() { # <dir with *.aar> <classes dir>
  local aar dir jar
  shopt -s nullglob
  for aar in "$1"/*.aar; do
    dir=${aar%.aar}
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
      rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
      aapt1_compat "$dir/res"
    fi
    mkdir -p "$2"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      unzip -qo "$jar" -d "$2"
    done
  done
  shopt -u nullglob
}

manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }

unpack "$AAR_DIR" "$CLASSES_DIR"
if [ -n "${TEST_AAR_DIR:-}" ] && [ -d "$TEST_AAR_DIR" ]; then unpack "$TEST_AAR_DIR" "$TEST_CLASSES_DIR"; fi

res_args=(-S "$APP_DIR/res")          # first -S wins on a name clash: app, then libraries
asset_args=()
[ -d "$APP_DIR/assets" ] && asset_args+=(-A "$APP_DIR/assets")
source_packages=()                    # libraries vendored as source: full R via --extra-packages
aar_dirs=()                           # aars: R from their R.txt (step 4)
lib_dirs=()
IFS=: read -r -a extra <<< "${EXTRA_LIB_DIRS:-}"
for d in "${extra[@]}"; do [ -n "$d" ] && lib_dirs+=("$d"); done
for d in "$AAR_DIR"/*/; do lib_dirs+=("${d%/}"); done
for d in "${lib_dirs[@]}"; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  if [ -f "$d/R.txt" ]; then aar_dirs+=("$d"); else source_packages+=("$(manifest_package "$d/AndroidManifest.xml")"); fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ]; then asset_args+=(-A "$d/assets"); fi
done
# EXTRA_PACKAGES: more packages that get the app's R with the same ids (':'-separated)
IFS=: read -r -a more <<< "${EXTRA_PACKAGES:-}"
for p in "${more[@]}"; do [ -n "$p" ] && source_packages+=("$p"); done
extra_packages=()
if [ ${#source_packages[@]} -gt 0 ]; then
  extra_packages=(--extra-packages "$(IFS=:; echo "${source_packages[*]}")")
fi

rm -rf "$R_DIR" && mkdir -p "$R_DIR" "$(dirname "$RES_APK")"
symbols=$(dirname "$RES_APK")
(
  set -x
  "$AAPT" package -f -m --auto-add-overlay \
    -I "$FRAMEWORK_RES" \
    -M "$APP_DIR/AndroidManifest.xml" \
    "${res_args[@]}" "${asset_args[@]}" \
    "${extra_packages[@]}" \
    -J "$R_DIR" \
    --output-text-symbols "$symbols" \
    -F "$RES_APK"
)

# Step 4, as the Android Gradle plugin does it: each aar's R class holds the symbols of its
# R.txt (an empty R.txt: no R class), with the ids of the app's final R.txt.
for d in "${aar_dirs[@]}"; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(manifest_package "$d/AndroidManifest.xml")
  out="$R_DIR/${pkg//.//}/R.java"
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" -v lib="$(basename "$d")" '
    FNR == NR { key = $2 " " $3; val = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", val)
                type[key] = $1; value[key] = val; next }
    { key = $2 " " $3
      if (!(key in value)) { if (!missing++) example = $2 "/" $3; next }
      if (!(key in seen)) { seen[key] = 1
        body[$2] = body[$2] "    public static final " type[key] " " $3 " = " value[key] ";\n" } }
    END { print "/* generated by build-tools/android-resources.sh from " lib "/R.txt */"
          print "package " pkg ";"; print "public final class R {"
          for (c in body) { print "  public static final class " c " {"; printf "%s", body[c]; print "  }" }
          print "}"
          if (missing) printf "note: %s: %d R.txt symbols not in the app resources (e.g. %s)\n", lib, missing, example > "/dev/stderr" }
  ' "$symbols/R.txt" "$d/R.txt" > "$out"
done
