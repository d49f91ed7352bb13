/*
 * Prepares Android library dependencies for a build that has no Gradle. main unpacks each AAR's
 * jars into the class folders. It then rewrites the copied main res/ XML through fixResources and
 * builds a small framework-id apk with buildAndroidExtra. One aapt package run links all resources
 * against framework-res and that apk, giving R.java and resources.ap_. writeBuildConfig then adds
 * BuildConfig.java next to the R files, and the in-process javac compiles them into
 * target/classes. The resources must be rewritten before aapt reads them, and the extra apk must
 * exist before it is passed with -I.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;

/**
 * Turns the AARs that maven-dependency-plugin copied to target/aar/{main,test}/*.aar into what a
 * Gradle build would give, with only the JDK and Debian's aapt (API 29):
 *  1. each AAR's classes.jar (+ libs/*.jar) unpacked into target/classes (main) or target/test-classes (test);
 *  2. the AARs' res/ copied and rewritten for aapt v1 (macros expanded, <id> tag as <item type="id">, no
 *     duplicate attr or format on android: attrs in a declare-styleable, @id/ as @+id/ in XML files);
 *  3. a small extra "android" package (target/aapt/android-extra.apk) with the public framework
 *     resources newer than API 29 (android:lStar, @android:color/system_*...), ids read from
 *     android.R of android-all on the class path, so aapt links against API 29 framework-res + them;
 *  4. aapt: R.java for the app package and every AAR package, and target/resources.ap_ for Robolectric;
 *  5. R.java compiled straight into target/classes.
 * Run: java -cp <compile class path with android-all> build/AarPrep.java BASEDIR TARGETDIR APP_PACKAGE
 */
public class AarPrep {
  /**
   * The API 29 framework resource table. It is passed to both aapt runs with -I, and
   * buildAndroidExtra dumps it to learn which names it already holds. main stops at once if the
   * file is absent.
   */
  static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

  /**
   * Takes three positional arguments. With fewer, args[2] throws before any file is touched.
   */
  public static void main(String[] args) throws Exception {
    Path base = Paths.get(args[0]).toAbsolutePath();
    Path target = Paths.get(args[1]).toAbsolutePath();
    String appPkg = args[2];
    if (!Files.exists(Paths.get(FRAMEWORK)))
      throw new IllegalStateException(FRAMEWORK + " missing: apt-get install aapt android-framework-res");

    // fixResources edits the unpacked copies in place, so aar/x is deleted first and every run
    // starts from freshly unpacked AARs.
    Path x = target.resolve("aar/x");
    deleteTree(x);
    List<Path> mainAars = new ArrayList<>();
    // Both class folders are created even when an AAR scope folder is missing, so javac's -d
    // target always exists.
    for (String scope : List.of("main", "test")) {
      Path dir = target.resolve("aar").resolve(scope);
      Path classesOut = target.resolve(scope.equals("main") ? "classes" : "test-classes");
      Files.createDirectories(classesOut);
      if (!Files.isDirectory(dir)) continue;
      List<Path> aars;
      try (Stream<Path> s = Files.list(dir)) {
        // Sorting by path fixes the unpack order. That order decides which jar's copy of a
        // duplicate entry survives, since unzip replaces existing files and the last one wins.
        aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
      }
      for (Path aar : aars) {
        // Each AAR gets its own folder named after the file minus .aar; for example, foo-1.2.aar
        // unpacks to aar/x/main/foo-1.2.
        Path out = x.resolve(scope).resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
        unzip(aar, out, n -> true);
        List<Path> jars = new ArrayList<>();
        if (Files.exists(out.resolve("classes.jar"))) jars.add(out.resolve("classes.jar"));
        if (Files.isDirectory(out.resolve("libs")))
          try (Stream<Path> s = Files.list(out.resolve("libs"))) {
            s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
          }
        // Every jar's own MANIFEST.MF is skipped, so none lands in the shared class folder. All
        // other entries overwrite earlier ones of the same path.
        for (Path j : jars) unzip(j, classesOut, n -> !n.equals("META-INF/MANIFEST.MF"));
        // Only main AARs feed resources and R generation; test AARs contribute classes alone.
        if (scope.equals("main")) mainAars.add(out);
      }
    }

    // resources of the main AARs, fixed for aapt v1
    List<Path> resDirs = new ArrayList<>();
    // A TreeSet drops repeated package names and keeps them sorted, which makes the
    // --extra-packages list the same on every run.
    Set<String> pkgs = new TreeSet<>();
    // This is a regex over the manifest text, not an XML parse. An AAR with no package attribute
    // adds no package, but its res/ is still linked.
    Pattern pkgPat = Pattern.compile("package=\"([^\"]+)\"");
    for (Path a : mainAars) {
      Matcher m = pkgPat.matcher(Files.readString(a.resolve("AndroidManifest.xml")));
      if (m.find()) pkgs.add(m.group(1));
      if (Files.isDirectory(a.resolve("res"))) resDirs.add(a.resolve("res"));
    }
    // Must run before aapt, which would otherwise reject the aapt2-only constructs in the AAR
    // resources.
    fixResources(resDirs);

    Path aaptDir = target.resolve("aapt");
    deleteTree(aaptDir);
    Files.createDirectories(aaptDir);
    Path extra = buildAndroidExtra(aaptDir);

    Path gen = target.resolve("generated-sources/r");
    deleteTree(gen);
    Files.createDirectories(gen);
    // -m makes aapt write R.java into package folders under -J. --auto-add-overlay lets later -S
    // folders add new resources instead of only overriding existing ones. In aapt, earlier -S
    // folders take precedence, so src/main/res wins over the AAR res/ folders added after it.
    List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
        "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
        "-I", FRAMEWORK, "-I", extra.toString(),
        "-S", base.resolve("src/main/res").toString()));
    // values filtered by Maven from src/main/res-filtered (the backend base URLs)
    if (Files.isDirectory(target.resolve("res-filtered"))) { cmd.add("-S"); cmd.add(target.resolve("res-filtered").toString()); }
    for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
    // The app package gets its R from the manifest passed with -M, so it is kept out of the extra
    // list.
    pkgs.remove(appPkg);
    // aapt takes one colon-separated list, for example a.b:c.d, and writes an R.java with the same
    // ids for each package.
    if (!pkgs.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", pkgs)); }
    cmd.addAll(List.of("-J", gen.toString(), "-F", target.resolve("resources.ap_").toString()));
    run(cmd, aaptDir.resolve("aapt-package.log"));

    writeBuildConfig(base, gen, appPkg);
    List<String> rFiles;
    try (Stream<Path> s = Files.walk(gen)) {
      // Only files named R.java or BuildConfig.java are compiled; any other file under gen is left
      // out.
      rFiles = s.filter(p -> p.getFileName().toString().matches("R\\.java|BuildConfig\\.java")).map(Path::toString).collect(Collectors.toList());
    }
    JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
    List<String> jargs = new ArrayList<>(List.of("-nowarn", "-encoding", "UTF-8", "-d", target.resolve("classes").toString()));
    jargs.addAll(rFiles);
    // javac runs in this JVM with the default streams, and any non-zero result stops the build.
    // getSystemJavaCompiler needs a JDK, not a plain runtime.
    if (javac.run(null, null, null, jargs.toArray(new String[0])) != 0) throw new IllegalStateException("javac R.java failed");
    // pkgs.size() + 1 counts each extra package plus the app package removed from the set earlier.
    System.out.println("[aar-prep] " + mainAars.size() + " main AARs, R for " + (pkgs.size() + 1) + " packages, " + target.resolve("resources.ap_"));
  }

  /** BuildConfig as Gradle would write it, from the manifest's version attributes. */
  static void writeBuildConfig(Path base, Path gen, String appPkg) throws IOException {
    // Both attributes are found by regex anywhere in the manifest text, and the first match wins.
    // versionCode must be digits only, so a reference such as @integer/x makes the build fail
    // here.
    String manifest = Files.readString(base.resolve("src/main/AndroidManifest.xml"));
    Matcher name = Pattern.compile("android:versionName=\"([^\"]+)\"").matcher(manifest);
    Matcher code = Pattern.compile("android:versionCode=\"([0-9]+)\"").matcher(manifest);
    if (!name.find() || !code.find()) throw new IllegalStateException("manifest lacks versionName/versionCode");
    Path dir = gen.resolve(appPkg.replace('.', '/'));
    Files.createDirectories(dir);
    // DEBUG and BUILD_TYPE are fixed to a release build. APPLICATION_ID is the package given on
    // the command line.
    Files.writeString(dir.resolve("BuildConfig.java"), "package " + appPkg + ";\n\npublic final class BuildConfig {\n"
        + "  public static final boolean DEBUG = false;\n"
        + "  public static final String APPLICATION_ID = \"" + appPkg + "\";\n"
        + "  public static final String BUILD_TYPE = \"release\";\n"
        + "  public static final int VERSION_CODE = " + code.group(1) + ";\n"
        + "  public static final String VERSION_NAME = \"" + name.group(1) + "\";\n}\n");
  }

  // ---- aapt v1 compatibility rewrites of AAR res/ (these files are copies under target/aar/x) ----
  static final Pattern MACRO = Pattern.compile("\\s*<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
  /**
   * Matches <id name="x"/> and <id name="x"></id> with only whitespace inside. An <id> whose first
   * attribute is not name is left as it is.
   */
  static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
  /**
   * Matches only a dimen whose whole body is a number ending in % or %p, such as 50% or -10%p. A
   * value like 8dp has no % and is left alone.
   */
  static final Pattern DIMEN_FRACTION = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-0-9.]+%p?)\\s*</dimen>");
  /**
   * Non-greedy, so each declare-styleable block is matched on its own, up to its first closing
   * tag.
   */
  static final Pattern STYLEABLE = Pattern.compile("<declare-styleable\\b.*?</declare-styleable>", Pattern.DOTALL);
  /**
   * An attr runs either to its self-closing /> or to the first </attr>. Group 1, its name, is the
   * key for dropping repeats.
   */
  static final Pattern ATTR = Pattern.compile("\\s*<attr\\b[^>]*?\\bname=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)", Pattern.DOTALL);

  /**
   * Works in two passes. The first gathers every <macro> from the values* folders of all AARs into
   * one map, so one AAR may use another's macro; a name defined twice keeps the last one read. The
   * second pass rewrites each file.
   */
  static void fixResources(List<Path> resDirs) throws IOException {
    List<Path> xmls = new ArrayList<>();
    for (Path r : resDirs)
      try (Stream<Path> s = Files.walk(r)) {
        s.filter(p -> p.toString().endsWith(".xml")).forEach(xmls::add);
      }
    Map<String, String> macros = new HashMap<>();
    Map<Path, String> texts = new LinkedHashMap<>();
    for (Path p : xmls) texts.put(p, Files.readString(p, StandardCharsets.UTF_8));
    for (Map.Entry<Path, String> e : texts.entrySet()) {
      // getParent().getFileName() is the resource folder, so qualified folders such as values-v21
      // count too.
      if (!e.getKey().getParent().getFileName().toString().startsWith("values")) continue;
      Matcher m = MACRO.matcher(e.getValue());
      while (m.find()) macros.put(m.group(1), m.group(2).trim());
    }
    for (Map.Entry<Path, String> e : texts.entrySet()) {
      String t = e.getValue(), o = t;
      if (e.getKey().getParent().getFileName().toString().startsWith("values")) {
        // Macro definitions are removed only after the first pass has collected them all.
        t = MACRO.matcher(t).replaceAll("");
        t = ID_TAG.matcher(t).replaceAll("<item type=\"id\" name=\"$1\"/>");
        // aapt2 takes a fraction in <dimen>; aapt v1 only in an item with format="fraction"
        t = DIMEN_FRACTION.matcher(t).replaceAll("<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
        t = dedupeStyleableAttrs(t);
      } else {
        // aapt v1 resolves @id/x only after an @+id/x seen earlier; aapt2 takes any order
        t = t.replace("\"@id/", "\"@+id/");
      }
      // Up to ten rounds let a macro whose body names another macro expand fully. For example,
      // @macro/a gives @macro/b, which gives text, in two rounds. A name missing from the map
      // throws and names the file.
      for (int i = 0; i < 10 && t.contains("@macro/"); i++) {
        Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(t);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
          String v = macros.get(m.group(1));
          if (v == null) throw new IllegalStateException("unknown macro " + m.group(1) + " in " + e.getKey());
          // quoteReplacement makes any $ or \ in a macro body copy literally instead of being read
          // as group syntax.
          m.appendReplacement(sb, Matcher.quoteReplacement(v));
        }
        m.appendTail(sb);
        t = sb.toString();
      }
      // Only changed files are written back, so untouched resources keep their bytes and
      // timestamps.
      if (!t.equals(o)) Files.writeString(e.getKey(), t, StandardCharsets.UTF_8);
    }
  }

  /**
   * Works on each declare-styleable block on its own and copies the text between blocks unchanged.
   * Repeats are judged within one block, so the same attr in two styleables stays in both.
   */
  static String dedupeStyleableAttrs(String t) {
    Matcher sm = STYLEABLE.matcher(t);
    StringBuilder out = new StringBuilder();
    while (sm.find()) {
      String block = sm.group();
      Set<String> seen = new HashSet<>();
      Matcher am = ATTR.matcher(block);
      StringBuilder b = new StringBuilder();
      while (am.find()) {
        String a = am.group();
        // format on a framework attr (android:x) would redefine it: aapt2 ignores it, aapt v1 fails
        if (am.group(1).startsWith("android:")) a = a.replaceFirst("\\s+format=\"[^\"]*\"", "");
        // seen.add returns false for a name already in the block, so a second attr with that name
        // is replaced by an empty string, leading whitespace included.
        am.appendReplacement(b, Matcher.quoteReplacement(seen.add(am.group(1)) ? a : ""));
      }
      am.appendTail(b);
      sm.appendReplacement(out, Matcher.quoteReplacement(b.toString()));
    }
    sm.appendTail(out);
    return out.toString();
  }

  // ---- extra "android" package: public framework resources of android-all (API 35) missing in API 29 ----
  static Path buildAndroidExtra(Path dir) throws Exception {
    Set<String> known = new HashSet<>();
    Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
    // Matches dump lines such as "spec resource 0x... android:attr/foo:" and keeps "attr/foo", the
    // same key form checked at the filter below.
    Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]{8} android:([a-z]+)/([^:]+):");
    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
      for (String l; (l = r.readLine()) != null; ) {
        Matcher m = spec.matcher(l);
        if (m.find()) known.add(m.group(1) + "/" + m.group(2));
      }
    }
    p.waitFor();
    StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    int n = 0;
    // Only these eight types get extra entries. Each template supplies a placeholder value,
    // because the <public> line carries the id.
    Map<String, String> defs = Map.of(
        "attr", "<attr name=\"%s\"/>", "color", "<color name=\"%s\">#00000000</color>",
        "dimen", "<dimen name=\"%s\">0dp</dimen>", "id", "<item type=\"id\" name=\"%s\"/>",
        "integer", "<integer name=\"%s\">0</integer>", "bool", "<bool name=\"%s\">false</bool>",
        "string", "<string name=\"%s\"></string>", "drawable", "<drawable name=\"%s\">#00000000</drawable>");
    // Types are visited in sorted order. A type with no android.R$ class on the class path is
    // skipped.
    for (String type : new TreeSet<>(defs.keySet())) {
      Class<?> c;
      try { c = Class.forName("android.R$" + type); } catch (ClassNotFoundException e) { continue; }
      // newer SDKs put some ids in a second type chunk (e.g. attr 0x01b7....): aapt v1 wants one type id per type
      Map<Integer, Integer> typeIds = new HashMap<>();
      for (java.lang.reflect.Field f : c.getFields())
        if (f.getType() == int.class) typeIds.merge((f.getInt(null) >> 16) & 0xff, 1, Integer::sum);
      // The most frequent type byte is the type's main id, and fields in any other chunk are
      // skipped below. A class with no int fields would make Collections.max throw
      // NoSuchElementException.
      int mainType = Collections.max(typeIds.entrySet(), Map.Entry.comparingByValue()).getKey();
      for (java.lang.reflect.Field f : c.getFields()) {
        if (f.getType() != int.class || known.contains(type + "/" + f.getName())) continue;
        int id = f.getInt(null);
        if (((id >> 16) & 0xff) != mainType) continue;
        xml.append("  ").append(String.format(defs.get(type), f.getName())).append('\n');
        // %08x writes the id zero-padded to eight hex digits, the form aapt expects in a <public>
        // id.
        xml.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, f.getName(), id));
        n++;
      }
    }
    // n counts the entries written. If it is zero, the build stops.
    if (n == 0) throw new IllegalStateException("android.R not found on the class path (android-all)");
    xml.append("</resources>\n");
    Path res = dir.resolve("android-extra/res/values");
    Files.createDirectories(res);
    Files.writeString(res.resolve("public.xml"), xml.toString());
    Path manifest = dir.resolve("android-extra/AndroidManifest.xml");
    // Declaring the package as android makes these resources resolve as android:... names, beside
    // framework-res, when the apk is given to aapt with -I.
    Files.writeString(manifest, "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
    Path apk = dir.resolve("android-extra.apk");
    // -x asks aapt for extending (non-application) resource ids, the mode in which the ids copied
    // into <public> apply. -S points at the res folder that holds values/public.xml.
    run(List.of("aapt", "package", "-f", "-x", "-M", manifest.toString(), "-S", res.getParent().toString(),
        "-F", apk.toString()), dir.resolve("android-extra.log"));
    return apk;
  }

  /**
   * Standard error is merged into standard output and both overwrite the log file. The log is
   * echoed only on a non-zero exit, and the wait has no timeout.
   */
  static void run(List<String> cmd, Path log) throws Exception {
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(log.toFile()).start();
    int rc = p.waitFor();
    if (rc != 0) {
      System.err.println(Files.readString(log));
      throw new IllegalStateException("failed (" + rc + "): " + String.join(" ", cmd));
    }
  }

  /**
   * Receives an entry name, such as META-INF/MANIFEST.MF, and returns true to extract it.
   */
  interface NameFilter { boolean accept(String name); }

  /**
   * Each entry is resolved under out and normalized. One whose path leaves out, such as ../x,
   * aborts with IOException. Parent folders are created even when the zip lists no directory
   * entries, and files replace existing ones.
   */
  static void unzip(Path zip, Path out, NameFilter f) throws IOException {
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        if (!f.accept(e.getName())) continue;
        Path dest = out.resolve(e.getName()).normalize();
        if (!dest.startsWith(out.normalize())) throw new IOException("bad entry " + e.getName());
        if (e.isDirectory()) { Files.createDirectories(dest); continue; }
        Files.createDirectories(dest.getParent());
        Files.copy(z, dest, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  /**
   * Reverse path order puts children before their parents, so each folder is empty when it is
   * deleted. A missing path is a no-op.
   */
  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
    }
  }
}
