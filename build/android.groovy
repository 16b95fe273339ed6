// Android build steps that plain Maven lacks, run by gmavenplus in phase `initialize`:
// 1. copies the sources that build/sources.txt names into target/included-src (the build's source root),
//    with the protoc classes of src/main/proto and the stubs/mlkit stand-in beside it;
// 2. unpacks each AAR dependency and puts its classes.jar (and libs/*.jar) on the class paths;
// 3. compiles src/main/res with the libraries' res through Debian's aapt into target/resources.ap_,
//    writes R for the app and for each library package, and tells Robolectric where the APK is.
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler

import java.nio.file.FileSystems
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.zip.ZipFile

def base = project.basedir
def target = new File(project.build.directory)
def appPackage = 'com.braridex.point'
def patchVersion = '3' // raise when the res patches below change

// 1. Sources in the build (classes of an earlier build would stand in for sources no longer listed)
new File(target, 'classes').deleteDir()
new File(target, 'test-classes').deleteDir()
def javaRoot = new File(base, 'src/main/java')
def included = new File(target, 'included-src')
def rules = new File(base, 'build/sources.txt').readLines()
        .collect { it.replaceAll(/\s+#.*$/, '').trim() }
        .findAll { it && !it.startsWith('#') }
        .collect { rule ->
            def exclude = rule.startsWith('!')
            [exclude, FileSystems.default.getPathMatcher('glob:' + (exclude ? rule.substring(1) : rule))]
        }
def wanted = [] as Set
javaRoot.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = javaRoot.toPath().relativize(f.toPath())
    def keep = false
    rules.each { r -> if (r[1].matches(rel)) keep = !r[0] }
    if (keep) wanted << rel.toString()
}
if (included.exists()) {
    included.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (!wanted.contains(included.toPath().relativize(f.toPath()).toString())) f.delete()
    }
}
wanted.each { rel ->
    def from = new File(javaRoot, rel), to = new File(included, rel)
    if (!to.exists() || to.lastModified() != from.lastModified() || to.length() != from.length()) {
        to.parentFile.mkdirs()
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES)
    }
}
log.info("sources in the build: ${wanted.size()}")

// 1b. Generated and stand-in sources join the source root: protoc's lite classes of src/main/proto
// (the sensor protocol's messages) and stubs/mlkit (a CameraX library that no registry here serves).
def generated = new File(target, 'generated-src')
generated.deleteDir()
generated.mkdirs()
def protos = (new File(base, 'src/main/proto').listFiles() ?: []).findAll { it.name.endsWith('.proto') }
if (protos) {
    def protoc = (['protoc', "--proto_path=${base}/src/main/proto", "--java_out=lite:${generated}"] + protos*.path).execute()
    protoc.waitForProcessOutput(System.out, System.err)
    if (protoc.exitValue() != 0) throw new IllegalStateException('protoc failed')
}
def mlkit = new File(base, 'stubs/mlkit')
mlkit.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    if (!f.name.endsWith('.kt')) return
    def to = new File(generated, mlkit.toPath().relativize(f.toPath()).toString())
    to.parentFile.mkdirs()
    Files.copy(f.toPath(), to.toPath())
}
project.addCompileSourceRoot(generated.path)

// 2. AAR classes on the class paths
def unzip = { File zip, File dir ->
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            def out = new File(dir, e.name)
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            out.withOutputStream { it << z.getInputStream(e) }
        }
    }
}
def jarHandler = { String type ->
    def h = new DefaultArtifactHandler(type)
    h.addedToClasspath = true
    h.extension = 'jar'
    h.language = 'java'
    h
}
def aars = []
def extras = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(target, "aar/${a.groupId}/${a.artifactId}-${a.version}")
    def marker = new File(dir, '.unpacked')
    if (!marker.exists()) {
        dir.deleteDir()
        dir.mkdirs()
        unzip(a.file, dir)
        marker.text = a.file.path
    }
    aars << [artifact: a, dir: dir]
    def classes = new File(dir, 'classes.jar')
    if (classes.exists()) {
        a.file = classes
        a.artifactHandler = jarHandler('aar')
    }
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { jar ->
        def x = new DefaultArtifact(a.groupId, "${a.artifactId}-${jar.name - '.jar'}", a.version, a.scope, 'jar', null, jarHandler('jar'))
        x.file = jar
        x.resolved = true
        extras << x
    }
}
if (extras) project.artifacts = new LinkedHashSet(project.artifacts + extras)

// 3. Resources
// aapt1 (framework API 29) rejects parts of newer library res; these patches make it read them.
def patchRes = { File from, File to ->
    to.deleteDir()
    def macros = [:]
    from.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (f.parentFile.name.startsWith('values') && f.name.endsWith('.xml')) {
            (f.text =~ /(?s)<macro name="([^"]+)">(.*?)<\/macro>/).each { m -> macros[m[1]] = m[2].trim() }
        }
    }
    def inline
    inline = { String s -> s.replaceAll(/@macro\/([\w.]+)/) { all, n -> macros.containsKey(n) ? inline(macros[n]) : all } }
    from.eachDir { dir ->
        def v = (dir.name =~ /-v(\d+)$/)
        if (v.find() && (v.group(1) as int) > 29) return
        dir.eachFile { f ->
            def out = new File(to, "${dir.name}/${f.name}")
            out.parentFile.mkdirs()
            if (!f.name.endsWith('.xml')) { Files.copy(f.toPath(), out.toPath()); return }
            def s = f.getText('UTF-8')
            s = s.replaceAll(/\s*<attr name="android:lStar"[^>]*\/>/, '')
                 .replaceAll(/(?s)\s*<item name="android:lStar">.*?<\/item>/, '')
                 .replaceAll(/\s+android:lStar="[^"]*"/, '')
            s = inline(s)
            if (dir.name.startsWith('values')) {
                s = s.replaceAll(/(?s)\s*<macro name="[^"]+">.*?<\/macro>/, '')
                s = s.replaceAll(/<id (name="[^"]+")\s*\/>/, '<item type="id" $1/>')
                     .replaceAll(/<id (name="[^"]+")\s*>\s*<\/id>/, '<item type="id" $1/>')
                s = s.replaceAll(/<dimen (name="[^"]+")>([^<]*%)<\/dimen>/, '<item type="dimen" format="fraction" $1>$2</item>')
                s = s.replaceAll(/(?s)<declare-styleable([^>]*)>(.*?)<\/declare-styleable>/) { all, attrs, body ->
                    def seen = [] as Set
                    def b = body.replaceAll(/<attr [^>]*?name="(android:[^"]+)"[^>]*?\/>/) { a2, n -> seen.add(n) ? "<attr name=\"$n\"/>" : '' }
                    "<declare-styleable${attrs}>${b}</declare-styleable>"
                }
            } else {
                s = s.replace('"@id/', '"@+id/')
            }
            out.setText(s, 'UTF-8')
        }
    }
}
def libRes = []
aars.each { x ->
    def res = new File(x.dir, 'res')
    if (!res.directory || !res.list()) return
    def patched = new File(x.dir, 'res-patched')
    def stamp = new File(x.dir, '.patched')
    if (!stamp.exists() || stamp.text != patchVersion) {
        patchRes(res, patched)
        stamp.text = patchVersion
    }
    libRes << patched
}

def gen = new File(target, 'generated-sources/r')
gen.deleteDir()
gen.mkdirs()
def symbols = new File(target, 'aapt')
symbols.mkdirs()
def apk = new File(target, 'resources.ap_')
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def assets = new File(base, 'src/main/assets')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-crunch',
           '-M', manifest.path, '-I', project.properties['android.framework.res'],
           '-J', gen.path, '-F', apk.path, '--output-text-symbols', symbols.path,
           '-S', new File(base, 'src/main/res').path]
libRes.each { cmd += ['-S', it.path] }
if (assets.directory) cmd += ['-A', assets.path]
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessErrorStream(err)
proc.inputStream.text
if (proc.waitFor() != 0) throw new RuntimeException("aapt failed:\n$err")

// R of each library package: the library's own symbol names with the app's ids.
def appSymbols = [:]
new File(symbols, 'R.txt').eachLine { l ->
    def p = l.split(' ', 4)
    appSymbols["${p[1]} ${p[2]}"] = p[3]
}
def byPackage = [:].withDefault { [:].withDefault { [:] } }
aars.each { x ->
    def rtxt = new File(x.dir, 'R.txt'), man = new File(x.dir, 'AndroidManifest.xml')
    if (!rtxt.exists() || !man.exists()) return
    def pkg = (man.text =~ /package="([^"]+)"/).with { it.find() ? it.group(1) : null }
    if (!pkg || pkg == appPackage) return
    rtxt.eachLine { l ->
        def p = l.split(' ', 4)
        if (p.length < 4) return
        def value = appSymbols["${p[1]} ${p[2]}"]
        if (value == null && p[1] == 'styleable' && p[2].contains('_android_lStar')) {
            value = appSymbols["styleable ${p[2].replace('_android_lStar', '_lStar')}"]
        }
        if (value == null) value = p[0] == 'int[]' ? '{ }' : '0'
        byPackage[pkg][p[1]][p[2]] = [p[0], value]
    }
}
byPackage.each { pkg, types ->
    def out = new File(gen, pkg.replace('.', '/') + '/R.java')
    out.parentFile.mkdirs()
    out.withWriter('UTF-8') { w ->
        w << "package $pkg;\n\npublic final class R {\n"
        types.each { type, fields ->
            w << "  public static final class $type {\n"
            fields.each { name, tv ->
                w << "    public static final ${tv[0]} $name = ${tv[0] == 'int[]' ? 'new int[]' : ''}${tv[1]};\n"
            }
            w << "  }\n"
        }
        w << "}\n"
    }
}
project.addCompileSourceRoot(gen.path)

// Robolectric loads the APK in its default (binary) resource mode.
def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = """android_merged_manifest=${manifest.path}
android_resource_apk=${apk.path}
android_merged_assets=${assets.path}
android_custom_package=$appPackage
"""
log.info("aapt: ${libRes.size()} library res folders, R for ${byPackage.size()} library packages")
