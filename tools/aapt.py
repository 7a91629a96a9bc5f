#!/usr/bin/env python3
"""Packages the Android resources with Debian's aapt2 (run by pom.xml in generate-sources).

Compiles the res/ folder of every AAR that tools/resolve-aars.py found in use (cached in
.aar-repo/res/) and the app's src/main/res, then links them against Debian's framework-res.apk into
target/aapt/resources.ap_ (read by Robolectric through test_config.properties) and writes the R
classes of the libraries to target/aapt/r. The app's own ids are pinned to those of the committed
R.java files; the committed R classes stay the ones the code compiles against.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
OUT = os.path.join(ROOT, 'target', 'aapt')
CACHE = os.path.join(ROOT, '.aar-repo', 'res')
AAPT2 = '/usr/lib/android-sdk/build-tools/debian/aapt2'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP = 'com.torvolia.ai.children.bed.stories.android'
R_FILES = ['src/main/java/com/torvolia/ai/children/bed/stories/R.java',
           'src/main/java/com/torvolia/ai/children/bed/stories/android/R.java']


def run(*args):
    p = subprocess.run([AAPT2, *args], capture_output=True, text=True)
    if p.returncode:
        sys.exit(f'aapt2 {args[0]} failed:\n{p.stdout}{p.stderr}')


def stable_ids(path):
    """The ids of the committed R classes, as aapt2's --stable-ids file."""
    lines = []
    for name in R_FILES:
        kind = None
        for line in open(os.path.join(ROOT, name)):
            m = re.search(r'static final class (\w+)', line)
            if m:
                kind = m.group(1)
            m = re.search(r'(?:static final int )?(\w+) = (\d+);', line)  # also the static { } blocks
            if m and kind:
                lines.append(f'{APP}:{kind}/{m.group(1)} = 0x{int(m.group(2)):08x}')
    with open(path, 'w') as f:
        f.write('\n'.join(sorted(set(lines))) + '\n')


def library(aar):
    """Compiles one AAR's resources once; returns (its package, the compiled zip or None)."""
    folder = os.path.join(CACHE, aar[:-4])
    if not os.path.exists(os.path.join(folder, 'done')):
        shutil.rmtree(folder, ignore_errors=True)
        os.makedirs(folder)
        with zipfile.ZipFile(os.path.join(ROOT, '.aar-repo', 'aars', aar)) as z:
            z.extractall(folder, [n for n in z.namelist() if n.startswith('res/') or n == 'AndroidManifest.xml'])
        for xml in glob.glob(os.path.join(folder, 'res', '**', '*.xml'), recursive=True):
            text = open(xml, encoding='utf-8').read()
            if 'lStar' in text:  # an API 31 attribute that Debian's framework-res (API 29) lacks
                open(xml, 'w', encoding='utf-8').write(re.sub(r'\s*(<attr name=)?"?android:lStar("[^"]*"|"/>)', '', text))
        if glob.glob(os.path.join(folder, 'res', '*', '*')):
            run('compile', '--dir', os.path.join(folder, 'res'), '-o', os.path.join(folder, 'res.zip'))
        open(os.path.join(folder, 'done'), 'w').close()
    package = re.search(r'package="([^"]+)"', open(os.path.join(folder, 'AndroidManifest.xml')).read()).group(1)
    res = os.path.join(folder, 'res.zip')
    return package, res if os.path.exists(res) else None


def main():
    os.makedirs(OUT, exist_ok=True)
    used = open(os.path.join(ROOT, '.aar-repo', 'used.txt')).read().split()
    packages, zips = [], []
    for aar in used:
        package, res = library(aar)
        if res:
            packages.append(package)
            zips.append(res)
    app = os.path.join(OUT, 'app.zip')
    if os.path.exists(app):
        os.remove(app)
    run('compile', '--dir', os.path.join(ROOT, 'src', 'main', 'res'), '-o', app)
    ids = os.path.join(OUT, 'stable-ids.txt')
    stable_ids(ids)
    java = os.path.join(OUT, 'r')
    shutil.rmtree(java, ignore_errors=True)
    args = ['link', '-I', FRAMEWORK, '--manifest', os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'),
            '--auto-add-overlay', '--non-final-ids', '--java', java, '--stable-ids', ids,
            '--extra-packages', ':'.join(sorted(set(packages))), '-o', os.path.join(OUT, 'resources.ap_')]
    for z in zips + [app]:
        args += ['-R', z]
    run(*args)
    shutil.rmtree(os.path.join(java, *APP.split('.')))  # the committed R.java stays the app's R


if __name__ == '__main__':
    main()
