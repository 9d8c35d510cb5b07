#!/usr/bin/env python3
"""Links the app's resources with aapt2, for the build (generate-sources) and Robolectric.

Usage: link_res.py BASEDIR TARGET
- pins every id that the first commit's R classes and numeric holders give (--stable-ids), so
  those classes stay as they are;
- compiles src/main/res, the fonts (copies of a machine font under the names used) and each AAR's
  res/ (the AARs are in TARGET/aars), then links them against API 29's framework-res into
  TARGET/res/app.apk;
- writes R classes only for the packages that have none (TARGET/generated-sources/r): the AARs'
  packages, unnamed, se.synenia.tts, io.didomi.sdk;
- writes com/android/tools/test_config.properties on the test class path.
"""
import os, re, subprocess, sys, zipfile

base, target = sys.argv[1], sys.argv[2]
src = os.path.join(base, 'src/main/java')
out = os.path.join(target, 'res')
os.makedirs(out, exist_ok=True)
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
FONT = '/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf'
FONTS = ('lato_bold lato_bold_italic lato_italic lato_regular lato_semi_bold libre_baskerville_bold '
         'libre_baskerville_italic libre_baskerville_regular open_sans_bold open_sans_bold_italic '
         'open_sans_italic open_sans_regular open_sans_semibold roboto_medium').split()
R_CLASSES = ['se/synenia/media/reader/R.java', 'se/synenia/media/reader/base/R.java',
             'se/synenia/media/reader/app/R.java', 'se/synenia/media/reader/consentmanagement/R.java']
HOLDERS = ['unnamed/ViewIds.java', 'unnamed/DrawableIds.java', 'unnamed/DrawableResources.java',
           'unnamed/LicenseResources.java', 'unnamed/ErrorStringIds.java']
EXTRA = ['unnamed', 'se.synenia.tts', 'io.didomi.sdk']
ID = re.compile(r'\b(\w+)\s*=\s*(0x7f[0-9a-fA-F]{6}|21\d{8})\s*;')


def run(*cmd):
    subprocess.run(cmd, check=True)


def stable_ids(package):
    """type/name = id from the R classes (their nested class names the type) and the holders."""
    ids, types = {}, {}
    for path in R_CLASSES:
        kind = None
        for line in open(os.path.join(src, path)):
            m = re.search(r'static final class (\w+)', line)
            if m:
                kind = m.group(1)
            m = ID.search(line)
            if m and kind not in (None, 'styleable'):
                value = int(m.group(2), 0)
                types[value >> 16] = kind
                ids[(kind, m.group(1))] = value
    for path in HOLDERS:
        for m in ID.finditer(open(os.path.join(src, path)).read()):
            value = int(m.group(2), 0)
            ids[(types[value >> 16], m.group(1))] = value
    with open(os.path.join(out, 'stable-ids.txt'), 'w') as f:
        for (kind, name), value in sorted(ids.items()):
            if kind == 'style':
                name = name.replace('_', '.')  # R writes a style's dots as underscores
            f.write('%s:%s/%s = 0x%08x\n' % (package, kind, name, value))


def compile_aars():
    """Each AAR's res/ compiled once; returns the compiled zips and the AARs' packages."""
    zips, packages = [], []
    aars = os.path.join(target, 'aars')
    for name in sorted(os.listdir(aars)):
        if not name.endswith('.aar'):
            continue
        with zipfile.ZipFile(os.path.join(aars, name)) as aar:
            manifest = aar.read('AndroidManifest.xml').decode()
            res = [n for n in aar.namelist() if n.startswith('res/') and not n.endswith('/')]
            package = re.search(r'package="([\w.]+)"', manifest).group(1)
            if not res or package in packages:
                continue
            packages.append(package)
            flat = os.path.join(out, name[:-4] + '.zip')
            if not os.path.exists(flat):
                unzipped = os.path.join(out, 'aars', name[:-4])
                aar.extractall(unzipped, res)
                run('aapt2', 'compile', '--dir', os.path.join(unzipped, 'res'), '-o', flat)
            zips.append(flat)
    return zips, packages


def main():
    manifest = os.path.join(base, 'src/main/AndroidManifest.xml')
    package = re.search(r'package="([\w.]+)"', open(manifest).read()).group(1)
    stable_ids(package)
    zips, packages = compile_aars()
    fonts = os.path.join(out, 'fonts/font')
    os.makedirs(fonts, exist_ok=True)
    for name in FONTS:
        with open(FONT, 'rb') as f, open(os.path.join(fonts, name + '.ttf'), 'wb') as g:
            g.write(f.read())
    run('aapt2', 'compile', '--dir', os.path.dirname(fonts), '-o', os.path.join(out, 'fonts.zip'))
    run('aapt2', 'compile', '--dir', os.path.join(base, 'src/main/res'), '-o', os.path.join(out, 'app.zip'))
    java = os.path.join(target, 'generated-sources/r')
    cmd = ['aapt2', 'link', '-I', FRAMEWORK, '--manifest', manifest, '--auto-add-overlay',
           '--stable-ids', os.path.join(out, 'stable-ids.txt'), '--java', java,
           '--custom-package', EXTRA[0], '--extra-packages', ':'.join(packages + EXTRA[1:]),
           '-o', os.path.join(out, 'app.apk')]
    for z in zips + [os.path.join(out, 'fonts.zip'), os.path.join(out, 'app.zip')]:
        cmd += ['-R', z]
    if os.path.isdir(os.path.join(base, 'src/main/assets')):
        cmd += ['-A', os.path.join(base, 'src/main/assets')]
    run(*cmd)
    config = os.path.join(target, 'test-classes/com/android/tools')
    os.makedirs(config, exist_ok=True)
    assets = os.path.join(base, 'src/main/assets')
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\n'
                'android_custom_package=%s\n' % (os.path.join(out, 'app.apk'), manifest, assets, package))


main()
