#!/usr/bin/env bash
# Does what the Android Gradle plugin would: unpacks the AARs that Maven copied, puts their
# classes on the classpath, and makes R (for the app, the controls library and each AAR's
# package) and BuildConfig with Debian's aapt, with the packed resources for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/../.."
t=target
res=()
packages=com.velrator.customview
for aar in $t/aars/*.aar; do
    dir=$t/aar/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $t/classes
    done
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
done
mkdir -p $t/test-aar
for aar in $t/test-aars/*.aar; do
    unzip -qo "$aar" classes.jar -d $t/test-aar && unzip -qo $t/test-aar/classes.jar -d $t/test-classes
done
gen=$t/generated-sources/r
mkdir -p $gen/com/zjzjtech/zhjf
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$packages" -J $gen -F $t/resources.ap_
cat > $gen/com/zjzjtech/zhjf/BuildConfig.java <<JAVA
package com.zjzjtech.zhjf;

public final class BuildConfig {
    public static final boolean DEBUG = ${ANDROID_DEBUG:-false};
}
JAVA
