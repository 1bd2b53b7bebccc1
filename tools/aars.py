#!/usr/bin/env python3
"""Puts the served AARs to work for the Maven build, and makes R and the resource apk.

Usage: aars.py BASEDIR BUILDDIR FRAMEWORK_RES_APK [EXTRA_PACKAGE ...]
- every BUILDDIR/aar/*.aar (copied there by maven-dependency-plugin) has its classes.jar and libs/*.jar unpacked into
  BUILDDIR/classes, META-INF kept (kotlinc reads the *.kotlin_module files there);
- its res is unpacked and made fit for Debian's aapt2 (Android 10, framework resources of API 29): folders -v30 and
  up go, <macro> resources are expanded, androidx.core's android:lStar becomes a local attr android_lStar;
- each res folder is compiled and linked with the app's in one aapt2 link, the app's resources last so that they win;
  R is made for the app's package, for the given extra packages and for each AAR whose R.txt is not empty.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

base, build, framework = sys.argv[1:4]
extra = sys.argv[4:]
aar_dir, classes, work = (os.path.join(build, d) for d in ('aar', 'classes', 'aar-res'))
os.makedirs(classes, exist_ok=True)
os.makedirs(work, exist_ok=True)
NEW_API = re.compile(r'-v(\d+)$')
MACRO = re.compile(r'\s*<macro name="([^"]+)">([^<]*)</macro>\n?')


def run(*args):
    subprocess.run(args, check=True)


def unpack_classes(aar, jar_names):
    for name in jar_names:
        with zipfile.ZipFile(aar.open(name)) as jar:
            for entry in jar.namelist():
                if not entry.endswith('/') and entry != 'META-INF/MANIFEST.MF':
                    target = os.path.join(classes, entry)
                    os.makedirs(os.path.dirname(target), exist_ok=True)
                    with open(target, 'wb') as out:
                        out.write(jar.read(entry))


def unpack_res(aar, res):
    shutil.rmtree(res, ignore_errors=True)
    texts = {}
    for entry in aar.namelist():
        parts = entry.split('/')
        if parts[0] != 'res' or entry.endswith('/'):
            continue
        match = NEW_API.search(parts[1])
        if match and int(match.group(1)) >= 30:
            continue
        target = os.path.join(res, *parts[1:])
        os.makedirs(os.path.dirname(target), exist_ok=True)
        data = aar.read(entry)
        if entry.endswith('.xml'):
            texts[target] = data.decode('utf-8')
        else:
            with open(target, 'wb') as out:
                out.write(data)
    macros = {}
    for text in texts.values():
        macros.update(MACRO.findall(text))
    for target, text in texts.items():
        text = MACRO.sub('', text)
        for _ in range(5):  # a macro may name another
            text = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)], text)
        text = text.replace('<attr name="android:lStar"/>', '<attr format="float" name="android_lStar"/>')
        with open(target, 'w', encoding='utf-8') as out:
            out.write(text)


packages, overlays = list(extra), []
for path in sorted(glob.glob(os.path.join(aar_dir, '*.aar'))):
    name = os.path.basename(path)[:-4]
    flat = os.path.join(work, name + '.zip')
    with zipfile.ZipFile(path) as aar:
        entries = aar.namelist()
        unpack_classes(aar, [e for e in entries if e == 'classes.jar' or re.fullmatch(r'libs/[^/]+\.jar', e)])
        if 'R.txt' in entries and aar.read('R.txt').strip():
            manifest = aar.read('AndroidManifest.xml').decode('utf-8')
            packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
        if any(e.startswith('res/') and not e.endswith('/') for e in entries):
            if not os.path.exists(flat) or os.path.getmtime(flat) < os.path.getmtime(path):
                res = os.path.join(work, name)
                unpack_res(aar, res)
                run('aapt2', 'compile', '--dir', res, '-o', flat)
            overlays.append(flat)

app = os.path.join(build, 'res.zip')
run('aapt2', 'compile', '--dir', os.path.join(base, 'src/main/res'), '-o', app)
r_src = os.path.join(build, 'generated-sources/r')
shutil.rmtree(r_src, ignore_errors=True)
os.makedirs(r_src)
link = ['aapt2', 'link', '--auto-add-overlay', '-I', framework,
        '--manifest', os.path.join(base, 'src/main/AndroidManifest.xml'),
        '--java', r_src, '-o', os.path.join(build, 'resources.ap_')]
for package in packages:
    link += ['--extra-packages', package]
for flat in overlays + [app]:
    link += ['-R', flat]
run(*link)
