#!/usr/bin/env python3
"""Stage the sources that the build compiles: src/main/java less the files that
build-excludes.txt lists (one path a line, relative to src/main/java or to the project),
plus stubs/ (stand-ins for outside code), into target/staged-src.

usage: stage-sources.py <project dir>
"""
import os
import shutil
import sys

base = os.path.abspath(sys.argv[1])
out = os.path.join(base, "target", "staged-src")
excludes = set()
path = os.path.join(base, "build-excludes.txt")
if os.path.isfile(path):
    for line in open(path, encoding="utf-8"):
        line = line.strip()
        if line and not line.startswith("#"):
            excludes.add(line[len("src/main/java/"):] if line.startswith("src/main/java/") else line)
shutil.rmtree(out, ignore_errors=True)
count = 0
for src in ("src/main/java", "stubs"):
    root = os.path.join(base, src)
    for dp, _, fns in os.walk(root):
        for f in fns:
            rel = os.path.relpath(os.path.join(dp, f), root)
            if src == "src/main/java" and (rel in excludes or any(rel.startswith(e.rstrip("/") + "/") for e in excludes)):
                continue
            dest = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            shutil.copy2(os.path.join(dp, f), dest)
            count += 1
print("[stage-sources] %d files staged, %d excluded paths" % (count, len(excludes)), flush=True)
