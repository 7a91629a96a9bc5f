#!/usr/bin/env python3
"""Makes the project's Android libraries (AARs) usable by Maven, which can't put an AAR on a class path.

Loops `mvn dependency:resolve` until the tree resolves: each artifact that Maven misses as a jar is
fetched as an .aar through a throw-away POM outside the project, and its classes.jar is written as
that jar (with its POM and a maven-metadata.xml) into the file repository .aar-repo/, which pom.xml
declares. The .aar files stay in .aar-repo/aars/ for tools/aapt.py, and .aar-repo/used.txt lists the
ones the resolved tree uses. Also writes the build extension that maps the type `aar` to those jars.
"""
import os, re, shutil, subprocess, sys, tempfile, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
REPO = os.path.join(ROOT, '.aar-repo')
AARS = os.path.join(REPO, 'aars')
M2 = None  # Maven's local repository, asked of Maven in main()
HANDLER = '''<component-set><components><component>
<role>org.apache.maven.artifact.handler.ArtifactHandler</role><role-hint>aar</role-hint>
<implementation>org.apache.maven.artifact.handler.DefaultArtifactHandler</implementation>
<configuration><type>aar</type><extension>jar</extension><language>java</language>
<addedToClasspath>true</addedToClasspath></configuration>
</component></components></component-set>'''
MISSING = re.compile(r'([\w.\-]+):([\w.\-]+):(?:jar|aar):(?:[\w\-]+:)?\[?([\w.\-]+?)\]?(?=[\s,:)]|$)')


def mvn(args, cwd):
    p = subprocess.run(['mvn', '-B', '-U'] + args, cwd=cwd, capture_output=True, text=True)
    return p.returncode, p.stdout + p.stderr


def pom_path(g, a, v, ext):
    return os.path.join(g.replace('.', '/'), a, v, f'{a}-{v}.{ext}')


def write_metadata(g, a):
    folder = os.path.join(REPO, g.replace('.', '/'), a)
    versions = sorted(d for d in os.listdir(folder) if os.path.isdir(os.path.join(folder, d)))
    body = ''.join(f'<version>{v}</version>' for v in versions)
    with open(os.path.join(folder, 'maven-metadata.xml'), 'w') as f:
        f.write(f'<metadata><groupId>{g}</groupId><artifactId>{a}</artifactId><versioning>'
                f'<release>{versions[-1]}</release><versions>{body}</versions></versioning></metadata>')


def install_handler():
    target = os.path.join(REPO, pom_path('local.build', 'aar-handler', '1.0', 'jar'))
    os.makedirs(os.path.dirname(target), exist_ok=True)
    with zipfile.ZipFile(target, 'w') as z:
        z.writestr('META-INF/plexus/components.xml', HANDLER)
    with open(target[:-3] + 'pom', 'w') as f:
        f.write('<project><modelVersion>4.0.0</modelVersion><groupId>local.build</groupId>'
                '<artifactId>aar-handler</artifactId><version>1.0</version></project>')


def fetch(missing):
    """Downloads each G:A:V as an .aar and writes its classes.jar as the jar Maven looks for."""
    deps = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                   f'<type>aar</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>'
                   '</dependency>' for g, a, v in missing)
    with tempfile.TemporaryDirectory() as tmp:
        with open(os.path.join(tmp, 'pom.xml'), 'w') as f:
            f.write('<project><modelVersion>4.0.0</modelVersion><groupId>tmp</groupId><artifactId>tmp</artifactId>'
                    f'<version>1</version><dependencies>{deps}</dependencies></project>')
        code, out = mvn(['dependency:resolve', '-DexcludeTransitive=true'], tmp)
    done = 0
    for g, a, v in missing:
        aar = os.path.join(M2, pom_path(g, a, v, 'aar'))
        if not os.path.exists(aar):
            print(f'not an AAR either: {g}:{a}:{v}', file=sys.stderr)
            continue
        os.makedirs(AARS, exist_ok=True)
        shutil.copy(aar, os.path.join(AARS, f'{g}__{a}__{v}.aar'))
        jar = os.path.join(REPO, pom_path(g, a, v, 'jar'))
        os.makedirs(os.path.dirname(jar), exist_ok=True)
        with zipfile.ZipFile(aar) as z:
            data = z.read('classes.jar') if 'classes.jar' in z.namelist() else None
        if data is None:  # an AAR with resources only
            with zipfile.ZipFile(jar, 'w') as out_jar:
                out_jar.writestr('META-INF/MANIFEST.MF', 'Manifest-Version: 1.0\n')
        else:
            with open(jar, 'wb') as f:
                f.write(data)
        shutil.copy(os.path.join(M2, pom_path(g, a, v, 'pom')), jar[:-3] + 'pom')
        write_metadata(g, a)
        done += 1
    if done == 0:
        print(out[-4000:], file=sys.stderr)
    return done


def main():
    global M2
    M2 = subprocess.run(['mvn', '-B', '-q', 'help:evaluate', '-Dexpression=settings.localRepository', '-DforceStdout'],
                        cwd=tempfile.gettempdir(), capture_output=True, text=True).stdout
    M2 = re.sub(r'\x1b\[[0-9;]*m', '', M2).strip()
    install_handler()
    for _ in range(40):
        code, out = mvn(['dependency:resolve', 'dependency:resolve-plugins'], ROOT)
        if code == 0:
            break
        found = re.findall(r'(?:Could not find artifact|No versions available for|could not be resolved:) ([^\n]*)', out)
        missing = sorted({m.groups() for l in found for m in MISSING.finditer(l.split(' within ')[0])
                          if not os.path.exists(os.path.join(REPO, pom_path(*m.groups(), 'jar')))})
        missing = [(g, a, v) for g, a, v in missing if g != 'com.torvolia.ai.children.bed.stories']
        print(f'fetching {len(missing)} AARs: ' + ' '.join(':'.join(m) for m in missing))
        if not missing or not fetch(missing):
            print(out[-6000:], file=sys.stderr)
            sys.exit(1)
    else:
        sys.exit('the tree did not resolve')
    code, out = mvn(['dependency:list', '-DoutputFile=' + os.path.join(REPO, 'list.txt')], ROOT)
    used = []
    for line in open(os.path.join(REPO, 'list.txt')):
        parts = line.strip().split(':')
        if len(parts) < 5:
            continue
        name, aar = f'{parts[0]}__{parts[1]}__{parts[3]}.aar', os.path.join(M2, pom_path(parts[0], parts[1], parts[3], 'aar'))
        if not os.path.exists(os.path.join(AARS, name)) and os.path.exists(aar):  # fetched before, by another checkout
            os.makedirs(AARS, exist_ok=True)
            shutil.copy(aar, os.path.join(AARS, name))
        if os.path.exists(os.path.join(AARS, name)):
            used.append(name)
    with open(os.path.join(REPO, 'used.txt'), 'w') as f:
        f.write('\n'.join(sorted(set(used))) + '\n')
    print(f'resolved; {len(used)} AARs in use')


if __name__ == '__main__':
    main()
