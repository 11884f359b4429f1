#!/usr/bin/env bash
# Puts the AARs' classes on the class path, makes R and target/app.ap_ with Debian's aapt,
# and links the Kotlin sources that kotlinc compiles (all but the excluded ones).
# Argument 1: the exclusion list from pom.xml (paths relative to src/main/java, comma or newline separated).
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
classes=$target/classes
work=$target/aars
mkdir -p "$classes" "$work"

# The project's own R packages, plus each AAR package that has resources.
packages="com.quavafen.stepaward com.obraren.sociallib com.obraren.stepaward.business com.obraren.tool com.obraren.tool.base com.obraren.tool.statistics com.quavafen.toolwidget com.obraren.sceneadsdk.bingomobicore"
res_args=()
services=$work/services
rm -rf "$services" && mkdir -p "$services"

IFS=":" read -r -a aars < "$target/aar-classpath.txt" || true
for aar in "${aars[@]}"; do
  [ -n "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$work/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    touch "$dir/.done"
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qq -o "$jar" -d "$classes" -x 'META-INF/services/*' 2>/dev/null || [ $? -eq 11 ]
    # META-INF/services files of several jars are concatenated, not overwritten.
    while read -r entry; do
      case "$entry" in META-INF/services/?*) unzip -p "$jar" "$entry" >> "$services/$(basename "$entry")"; echo >> "$services/$(basename "$entry")";; esac
    done < <(unzip -Z1 "$jar")
  done
  case "$aar" in */com/android/support/*) continue;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages="$packages $pkg"
    if [ ! -f "$dir/.patched" ]; then
      # aapt 1 reads neither <id name="x"/> in values nor format on android: attrs, nor android:lStar.
      find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's/<id name="([^"]*)"( *)\/>/<item type="id" name="\1"\2\/>/g' \
        -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
        -e 's/<attr format="[^"]*" (name="android:)/<attr \1/g' \
        -e 's/android:lStar/android_lStar/g'
      if grep -rq 'android_lStar' "$dir/res"; then
        mkdir -p "$dir/res/values"
        printf '<?xml version="1.0" encoding="utf-8"?>\n<resources><attr name="android_lStar" format="float"/></resources>\n' > "$dir/res/values/lstar.xml"
      fi
      touch "$dir/.patched"
    fi
    res_args+=(-S "$dir/res")
  fi
done
if [ -n "$(ls -A "$services")" ]; then
  mkdir -p "$classes/META-INF/services"
  cp "$services"/* "$classes/META-INF/services/"
fi

rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res_args[@]}" \
  -J "$target/generated-sources/r" -F "$target/app.ap_" \
  --extra-packages "$(echo $packages | tr ' ' '\n' | sort -u | paste -sd: -)"
javac -nowarn --release 17 -d "$classes" $(find "$target/generated-sources/r" -name '*.java')

# kotlinc takes its Kotlin sources from target/kotlin-sources, links to each .kt file that is not excluded.
excluded=$(echo "${1:-}" | tr ',' '\n' | sed 's/^[[:space:]]*//;s/[[:space:]]*$//' | grep -v '^$' || true)
rm -rf "$target/kotlin-sources" && mkdir -p "$target/kotlin-sources"
for kt in $(cd src/main/java && find . -name '*.kt' | sed 's|^\./||' | sort); do
  if ! echo "$excluded" | grep -qxF "$kt"; then
    mkdir -p "$target/kotlin-sources/$(dirname "$kt")"
    ln -s "$PWD/src/main/java/$kt" "$target/kotlin-sources/$kt"
  fi
done
