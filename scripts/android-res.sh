#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts each AAR's classes on the class path and
# makes R and the resource APK with Debian's aapt. Run from the project folder.
set -e
target=target
mkdir -p "$target/classes" "$target/test-classes" "$target/aar-res" "$target/generated-sources/r"
for scope in compile test; do
	out="$target/classes"
	[ "$scope" = test ] && out="$target/test-classes"
	for aar in "$target/aar/$scope"/*.aar; do
		[ -f "$aar" ] || continue
		name=$(basename "$aar" .aar)
		dir="$target/aar-res/$name"
		rm -rf "$dir" && mkdir -p "$dir"
		unzip -q -o "$aar" -d "$dir"
		for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
			[ -f "$jar" ] || continue
			if unzip -l "$jar" | grep -q ' META-INF/'; then
				unzip -q -o "$jar" -x 'META-INF/*' -d "$out"
			else
				unzip -q -o "$jar" -d "$out"
			fi
		done
	done
done
mkdir -p "$target/assets"
aapt package -f -m --auto-add-overlay --no-version-vectors \
	-M src/main/AndroidManifest.xml \
	-S src/main/res \
	-S "$target/aar-res/appcompat-v7/res" \
	-S "$target/aar-res/circularimageview/res" \
	-A "$target/assets" \
	-I /usr/share/android-framework-res/framework-res.apk \
	-J "$target/generated-sources/r" \
	-F "$target/resources.ap_" \
	--extra-packages android.support.v7.appcompat:com.pkmmte.view
