#!/usr/bin/env python3
"""Recomputes pending-sources.txt: runs `mvn -o test-compile`, moves every source (or test) that fails into the list,
and repeats until the build compiles. Usage: build/pending-fixpoint.py [repo-dir] [--reset] [--clean]  (--reset starts from an
empty list, so files that compile again leave it; --clean compiles from a clean target/ each time)."""
import os, re, subprocess, sys
repo = os.path.abspath(next((a for a in sys.argv[1:] if not a.startswith('--')), '.'))
os.chdir(repo)
def all_sources():
    out = []
    for root in ('src/main/java', 'stubs', 'src/test/java'):
        for d, _, fs in os.walk(root):
            out += [os.path.join(d, f) for f in fs if f.endswith(('.kt', '.java'))]
    return out
srcs = all_sources()
def origin(rel, test=False):  # path under target/src-build -> source path
    for root in (('src/test/java',) if test else ('src/main/java', 'stubs')):
        if os.path.exists(os.path.join(root, rel)): return os.path.join(root, rel)
    return None
pending = set()
if '--reset' not in sys.argv and os.path.exists('pending-sources.txt'):
    pending = set(l.strip() for l in open('pending-sources.txt') if l.strip())
pending &= set(srcs)
decl_cache = {}
def file_of_class(fqn):
    # find the source declaring class fqn
    parts = fqn.split('.')
    for i in range(len(parts)-1, 0, -1):
        pkg = '/'.join(parts[:i]); cls = parts[i]
        for root in ('src/main/java', 'stubs'):
            d = os.path.join(root, pkg)
            if not os.path.isdir(d): continue
            for f in os.listdir(d):
                p = os.path.join(d, f)
                if not f.endswith(('.kt', '.java')): continue
                if f.rsplit('.',1)[0] == cls: return p
                txt = open(p, errors='replace').read()
                if re.search(r'\b(class|interface|object)\s+' + re.escape(cls) + r'\b', txt): return p
    return None
it = 0
while True:
    it += 1
    open('pending-sources.txt', 'w').write(''.join(p + '\n' for p in sorted(pending)))
    log = subprocess.run(['mvn', '-B', '-o', '-q'] + (['clean'] if '--clean' in sys.argv else []) + ['test-compile'], capture_output=True, text=True).stdout
    open('/tmp/fixpoint-last.log', 'w').write(log)
    bad = set()
    for m in re.finditer(r'target/(test-)?src-build/([^\s:\[]+\.(?:kt|java))', log):
        o = origin(m.group(2), bool(m.group(1)))
        if o: bad.add(o)
    for m in re.finditer(r'class ([\w.$]+), unresolved supertypes', log):
        o = file_of_class(m.group(1))
        if o: bad.add(o)
    bad -= pending
    print(f'iteration {it}: {len(bad)} failing files, {len(pending)} pending', flush=True)
    if not bad:
        if 'BUILD FAILURE' in log or '[ERROR]' in log:
            print('build fails without file errors; see /tmp/fixpoint-last.log'); sys.exit(1)
        break
    pending |= bad
print(f'done: {len(srcs) - len(pending)} of {len(srcs)} compile')
