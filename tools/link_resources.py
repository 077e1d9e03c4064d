#!/usr/bin/env python3
# Build step (exec-maven-plugin, generate-sources): puts each AAR's classes on the class path
# (target/classes) and links the app's and the libraries' res/ with Debian's aapt into
# target/resources.ap_, the resource APK that Robolectric loads, with the libraries' R classes.
# The app keeps its own src/main/java/com/example/capitafy/R.java; aapt's R for it is dropped.
import glob, os, re, shutil, subprocess, zipfile

TARGET = "target"
AARS = os.path.join(TARGET, "aar")
LIBRES = os.path.join(TARGET, "aar-res")
GEN = os.path.join(TARGET, "generated-sources", "aapt")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"

def too_new(folder):
    # aapt links against the API 29 framework: folders for API 30 and up are left out.
    return any(int(v) >= 30 for v in re.findall(r"-v(\d+)", folder))

def rewrite(text, macros):
    text = re.sub(r"<id name=(\"[^\"]*\")\s*/>", r'<item type="id" name=\1/>', text)
    text = re.sub(r"<macro name=\"[^\"]*\">.*?</macro>", "", text, flags=re.S)
    text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
    text = re.sub(r"<attr (?:format=\"[^\"]*\"\s+)?(name=\"android:\w+\")(?:\s+format=\"[^\"]*\")?", r"<attr \1", text)
    text = re.sub(r"\s*<attr name=\"android:lStar\"\s*/>", "", text)
    text = re.sub(r"\s+android:lStar=\"[^\"]*\"", "", text)
    text = text.replace("\"@id/", "\"@+id/")
    text = re.sub(r"<dimen name=(\"[^\"]*\")>([^<]*%)</dimen>",
                  r'<item type="dimen" format="fraction" name=\1>\2</item>', text)

    def once(styleable):
        seen = set()
        def keep(m):
            if m.group(1) in seen:
                return ""
            seen.add(m.group(1))
            return m.group(0)
        return re.sub(r"\s*<attr name=\"(android:\w+)\"\s*/>", keep, styleable.group(0))
    return re.sub(r"<declare-styleable.*?</declare-styleable>", once, text, flags=re.S)

def main():
    shutil.rmtree(LIBRES, ignore_errors=True)
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(os.path.join(TARGET, "classes"), exist_ok=True)
    os.makedirs(GEN)
    macros, libraries = {}, []
    for aar in sorted(glob.glob(os.path.join(AARS, "*.aar"))):
        with zipfile.ZipFile(aar) as z:
            for jar in [n for n in z.namelist() if n == "classes.jar" or re.fullmatch(r"libs/[^/]+\.jar", n)]:
                with zipfile.ZipFile(z.open(jar)) as classes:
                    classes.extractall(os.path.join(TARGET, "classes"),
                                       [n for n in classes.namelist() if not n.startswith("META-INF")])
            package = re.search(r"package=\"([^\"]+)\"", z.read("AndroidManifest.xml").decode()).group(1)
            res = [n for n in z.namelist() if n.startswith("res/") and not n.endswith("/")
                   and not too_new(n.split("/")[1])]
            if not res:
                continue
            folder = os.path.join(LIBRES, os.path.basename(aar)[:-4])
            z.extractall(folder, res)
            libraries.append((folder, package))
            for n in res:
                if n.endswith(".xml"):
                    for name, value in re.findall(r"<macro name=\"([^\"]*)\">(.*?)</macro>", z.read(n).decode(), re.S):
                        macros[name] = value.strip()
    for folder, _ in libraries:
        for path in glob.glob(os.path.join(folder, "res", "*", "*.xml")):
            with open(path, encoding="utf-8") as f:
                text = f.read()
            with open(path, "w", encoding="utf-8") as f:
                f.write(rewrite(text, macros))
    packages = sorted({p for _, p in libraries} - {"com.example.capitafy"})
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", "src/main/AndroidManifest.xml",
               "-I", FRAMEWORK, "-S", "src/main/res", "-S", "stubs/res"]
    for folder, _ in libraries:
        command += ["-S", os.path.join(folder, "res")]
    command += ["-F", os.path.join(TARGET, "resources.ap_"), "-J", GEN, "--extra-packages", ":".join(packages)]
    subprocess.run(command, check=True)
    os.remove(os.path.join(GEN, "com", "example", "capitafy", "R.java"))
    # Library code reads X_android_lStar, whose attribute the API 29 framework lacks: it reads X_lStar.
    for path in glob.glob(os.path.join(GEN, "**", "R.java"), recursive=True):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        with open(path, "w", encoding="utf-8") as f:
            f.write(re.sub(r"public static final int (\w+)_lStar = (\d+);",
                           r"\g<0> public static final int \1_android_lStar = \2;", text))

main()
