#!/usr/bin/env python3
"""Prepares the Android half of the Maven build; `build.sh` runs it before Maven.

1. Fetches the AndroidX/Compose artifacts pinned in android/deps.txt (AARs and plain jars) into the
   local Maven repository, in one Maven run.
2. Puts each one's classes under android/out/jars/<group>.<artifact>.jar, where pom.xml finds them.
3. Runs Debian's aapt over the app's resources and every AAR's: the R classes of the app (package
   `app`, as the code imports it) and of each library go to android/out/gen, the binary resources
   to android/out/app.ap_, which Robolectric reads (android/out/test-config).
4. Links every source file (src/main/java, and the stand-ins in stubs/java) not named in
   android/left-out.txt into android/out/src, the tree that Maven compiles, and the tests
   (src/test/java) likewise into android/out/test.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
OUT = os.path.join(ROOT, 'android', 'out')
REPO = os.path.expanduser('~/.m2/repository')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def artifact(g, a, v, ext):
    return os.path.join(REPO, *g.split('.'), a, v, f'{a}-{v}.{ext}')


def read_deps():
    deps = []
    with open(os.path.join(ROOT, 'android', 'deps.txt')) as f:
        for line in f:
            line = line.split('#')[0].split()
            if line:
                deps.append(tuple(line))
    return deps


def fetch(deps):
    missing = [d for d in deps if not os.path.exists(artifact(*d))]
    if not missing:
        return
    lines = ''.join(
        f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
        f'<type>{ext}</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>'
        f'</exclusion></exclusions></dependency>' for g, a, v, ext in missing)
    os.makedirs(os.path.join(OUT, 'fetch'), exist_ok=True)
    pom = os.path.join(OUT, 'fetch', 'pom.xml')
    with open(pom, 'w') as f:
        f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                '<groupId>fetch</groupId><artifactId>fetch</artifactId><version>1</version>'
                f'<dependencies>{lines}</dependencies></project>')
    subprocess.run(['mvn', '-B', '-q', '-f', pom, 'dependency:resolve'], check=True)


def fix_values(path):
    """Debian's aapt is of API 29: it wants <item type="id"> and knows no android:lStar."""
    with open(path, encoding='utf-8') as f:
        text = f.read()
    fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    fixed = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', fixed)
    fixed = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', '', fixed)
    fixed = re.sub(r'\s*android:lStar="[^"]*"', '', fixed)
    fixed = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', fixed)
    if fixed != text:
        with open(path, 'w', encoding='utf-8') as f:
            f.write(fixed)


def unpack(deps):
    jars = os.path.join(OUT, 'jars')
    res_root = os.path.join(OUT, 'res')
    for d in (jars, res_root):
        shutil.rmtree(d, ignore_errors=True)
        os.makedirs(d)
    packages = []
    for g, a, v, ext in deps:
        target = os.path.join(jars, f'{g}.{a}.jar')
        if ext == 'jar':
            shutil.copyfile(artifact(g, a, v, ext), target)
            continue
        with zipfile.ZipFile(artifact(g, a, v, ext)) as aar:
            names = aar.namelist()
            if 'classes.jar' in names:
                with open(target, 'wb') as f:
                    f.write(aar.read('classes.jar'))
            else:
                with zipfile.ZipFile(target, 'w'):
                    pass
            manifest = aar.read('AndroidManifest.xml').decode('utf-8')
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            if any(n.startswith('res/') and not n.endswith('/') for n in names):
                res = os.path.join(res_root, f'{g}.{a}')
                for n in names:
                    if n.startswith('res/') and not n.endswith('/'):
                        aar.extract(n, res)
                for dirpath, _, files in os.walk(os.path.join(res, 'res')):
                    for name in files:
                        if name.endswith('.xml'):
                            fix_values(os.path.join(dirpath, name))
                packages.append((package, os.path.join(res, 'res')))
            elif package not in [p for p, _ in packages]:
                packages.append((package, None))
    return packages


def aapt(packages):
    gen = os.path.join(OUT, 'gen')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    # This aapt is of API 29 and knows none of the service's foreground types (API 30 and 34), so
    # it gets the manifest without them; Robolectric reads the full one.
    with open(os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'), encoding='utf-8') as f:
        manifest = re.sub(r'\s*android:foregroundServiceType="[^"]*"', '', f.read())
    with open(os.path.join(OUT, 'AndroidManifest.xml'), 'w', encoding='utf-8') as f:
        f.write(manifest)
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id',
               '-M', os.path.join(OUT, 'AndroidManifest.xml'),
               '-S', os.path.join(ROOT, 'src', 'main', 'res'), '-A', os.path.join(ROOT, 'src', 'main', 'assets')]
    for _, res in packages:
        if res:
            command += ['-S', res]
    names = sorted({p for p, _ in packages})
    command += ['-I', FRAMEWORK, '-J', gen, '--custom-package', 'app',
                '--extra-packages', ':'.join(names), '-F', os.path.join(OUT, 'app.ap_')]
    subprocess.run(command, check=True)
    config = os.path.join(OUT, 'test-config', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write(f'android_resource_apk={os.path.join(OUT, "app.ap_")}\n'
                f'android_merged_manifest={os.path.join(ROOT, "src", "main", "AndroidManifest.xml")}\n'
                f'android_merged_assets={os.path.join(ROOT, "src", "main", "assets")}\n'
                'android_custom_package=app\n')


def link_sources():
    left_out = set()
    with open(os.path.join(ROOT, 'android', 'left-out.txt')) as f:
        for line in f:
            path = line.split('\t')[0].strip()
            if path and not path.startswith('#'):
                left_out.add(path)
    tree = os.path.join(OUT, 'src')
    shutil.rmtree(tree, ignore_errors=True)
    count = 0
    # The app's sources, named from src/main/java, and the stand-ins of stubs/java, named from the root.
    for src, prefix in ((os.path.join(ROOT, 'src', 'main', 'java'), ''), (os.path.join(ROOT, 'stubs', 'java'), 'stubs/java/')):
        for dirpath, _, files in os.walk(src):
            for name in files:
                path = os.path.relpath(os.path.join(dirpath, name), src)
                if prefix + path in left_out or not name.endswith(('.java', '.kt')):
                    continue
                os.makedirs(os.path.join(tree, os.path.dirname(path)), exist_ok=True)
                os.symlink(os.path.join(src, path), os.path.join(tree, path))
                count += 1
    # The tests, named from the root; a test of a part still left out waits here too.
    tests = os.path.join(OUT, 'test')
    shutil.rmtree(tests, ignore_errors=True)
    os.makedirs(tests)
    src = os.path.join(ROOT, 'src', 'test', 'java')
    for dirpath, _, files in os.walk(src):
        for name in files:
            path = os.path.relpath(os.path.join(dirpath, name), src)
            if 'src/test/java/' + path in left_out or not name.endswith(('.java', '.kt')):
                continue
            os.makedirs(os.path.join(tests, os.path.dirname(path)), exist_ok=True)
            os.symlink(os.path.join(src, path), os.path.join(tests, path))
    print(f'android/setup.py: {count} source files in the build, {len(left_out)} left out')


def main():
    deps = read_deps()
    fetch(deps)
    aapt(unpack(deps))
    link_sources()


if __name__ == '__main__':
    sys.exit(main())
