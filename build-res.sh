#!/usr/bin/env bash
# Unpacks the AARs that target/aar holds, puts their classes into target/classes and links the
# app's resources with theirs through Debian's aapt2: R classes to target/generated-sources/r,
# the resource table to target/resources.ap_ (read by Robolectric).
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf $t/aar-x $t/flat $t/generated-sources/r
mkdir -p $t/aar-x $t/flat $t/generated-sources/r $t/classes
enlaces=() paquetes=()
for aar in $t/aar/*.aar; do
    nombre=$(basename "$aar" .aar)
    dir=$t/aar-x/$nombre
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $t/classes
    paquete=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)
    # androidx.cardview.R stands in src/main/java with fixed numbers (pinned in stable-ids.txt)
    [ "$paquete" != androidx.cardview ] && paquetes+=("$paquete")
    if [ -d "$dir/res" ]; then
        aapt2 compile --dir "$dir/res" -o $t/flat/$nombre.zip
        enlaces+=(-R $t/flat/$nombre.zip)
    fi
done
aapt2 compile --dir src/main/res -o $t/flat/app.zip
aapt2 link -I /usr/share/android-framework-res/framework-res.apk \
    --manifest src/main/AndroidManifest.xml --auto-add-overlay \
    "${enlaces[@]}" -R $t/flat/app.zip \
    --java $t/generated-sources/r \
    --extra-packages "$(IFS=:; echo "${paquetes[*]}")" \
    --stable-ids stable-ids.txt \
    -o $t/resources.ap_
