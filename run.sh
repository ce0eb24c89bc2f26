#!/usr/bin/env bash
# Start command: builds the app, starts the stub API server (stubs/) on localhost:8080 with a data
# folder, then launches the launcher activity under Robolectric (the host, AppRun), follows it to
# the start screen, prints the texts on screen and, on x86, saves target/screens/start.png.
# Usage: ./run.sh [data folder]   (default: target/run-data, made with two placeholder clips)
set -euo pipefail
cd "$(dirname "$0")"
data="${1:-target/run-data}"
mvn -B -q test-compile
if [ ! -d "$data" ]; then
  mkdir -p "$data/Full_Screen_Video_Status"
  for i in 1 2; do head -c $((40000 * i)) /dev/zero > "$data/Full_Screen_Video_Status/clip_$i.mp4"; done
fi
java -cp target/classes stubserver.ApiServer 8080 "$data" &
server=$!
trap 'kill $server 2>/dev/null' EXIT
sleep 1
args=""
[ "$(uname -m)" = "x86_64" ] && args="-Drobolectric.graphicsMode=NATIVE"
# the remote ad config of the Firebase stand-in, when the data folder holds one
[ -f "$data/firebase.json" ] && args="$args -Dfirebase.database.file=$(realpath "$data/firebase.json")"
mvn -B -q surefire:test -Dtest=AppRun -Dapp.run.args="$args"
