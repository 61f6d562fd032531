#!/bin/bash
# Start command: builds, starts the stand-in backend as its own process, launches the app under Robolectric
# (the test-scope host com.torlarex.app.Launch), prints the screen reached and saves ${BUILD_DIR}/screen.png,
# then stops the backend. BUILD_DIR (default: target) is Maven's build directory.
set -e
cd "$(dirname "$0")"
BUILD_DIR=$(realpath -m "${BUILD_DIR:-target}")
PORT=18080
MVN="mvn -B -Dstyle.color=never -Dbuild.dir=$BUILD_DIR"

mkdir -p "$BUILD_DIR"
$MVN -q test-compile > "$BUILD_DIR/build.log" 2>&1 || { cat "$BUILD_DIR/build.log"; exit 1; }
$MVN -q dependency:build-classpath -Dmdep.outputFile="$BUILD_DIR/cp.txt" > "$BUILD_DIR/build.log" 2>&1 \
  || { cat "$BUILD_DIR/build.log"; exit 1; }
java -cp "$BUILD_DIR/classes:$(cat "$BUILD_DIR/cp.txt")" com.torlarex.stub.server.BackendServer $PORT &
BACKEND=$!
trap 'kill $BACKEND 2>/dev/null' EXIT

for i in $(seq 1 100); do
  (echo > /dev/tcp/127.0.0.1/$PORT) 2>/dev/null && break
  kill -0 $BACKEND 2>/dev/null || { echo "the stand-in backend did not start"; exit 1; }
  sleep 0.1
done

set +e
$MVN test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false > "$BUILD_DIR/launch.log" 2>&1
RC=$?
grep -E '^\[launch\]' "$BUILD_DIR/launch.log" | sed 's/\x1b\[[0-9;]*m//g'
[ $RC -eq 0 ] || { grep -E 'ERROR|FAIL|Exception' "$BUILD_DIR/launch.log" | head -30; echo "log: $BUILD_DIR/launch.log"; }
exit $RC
