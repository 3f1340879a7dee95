#!/usr/bin/env bash
# STAND-IN for an installed reporting client, the host program that the patch updates; it is not
# that client. On this machine each Windows path that the patch names is one plain file name in the
# working folder, so this makes, in the current folder, the PRODUCTION installation's client jar
# under exactly the name the patch opens (read from the patch's own source). The jar holds old
# copies of the two classes that the patch replaces and one entry that must come through unchanged.
set -eu
patch_src="$(cd "$(dirname "$0")/.." && pwd)/src/main/java/src/SeaLandingsPatch.java"
jar_name=$(tr -d '\n' < "$patch_src" \
  | grep -o '"C:\\\\Program Files\\\\[^"-]*"[ +]*"\\\\lib\\\\[^"]*"' \
  | sed -e 's/"[ +]*"//' -e 's/"//g' -e 's/\\\\/\\/g')
tmp=$(mktemp -d)
mkdir -p "$tmp/org/evsatix/er/business" "$tmp/org/evsatix/er/pdf"
echo "old BaseRuleManager class" > "$tmp/org/evsatix/er/business/BaseRuleManager.class"
echo "old AtSeaProductionReportForm class" > "$tmp/org/evsatix/er/pdf/AtSeaProductionReportForm.class"
echo "client.settings=kept unchanged by the patch" > "$tmp/org/evsatix/er/client.properties"
jar cf "$jar_name" -C "$tmp" .
rm -rf "$tmp"
echo "Made the stand-in client jar: $jar_name"
