// Stands in for the NeoForge loader's Mixin step: applies the mod's @Accessor interface mixins at class load.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

public final class MixinAgent implements ClassFileTransformer, Opcodes {
    // target class -> mixin interface -> accessors {method name, method descriptor, field name}
    private static final Map<String, Map<String, List<String[]>>> TARGETS = new HashMap<>();

    public static void premain(String args, Instrumentation inst) throws IOException {
        for (var toml : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
            boolean inMixins = false;
            for (String line : new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8).split("\\R")) {
                line = line.trim();
                if (line.startsWith("[")) inMixins = line.replace(" ", "").equals("[[mixins]]");
                // The toml is scanned line by line with patterns rather than parsed, so only a
                // one-line config key inside a [[mixins]] table is found.
                Matcher config = Pattern.compile("^config\\s*=\\s*\"([^\"]+)\"").matcher(line);
                if (inMixins && config.find()) {
                    loadConfig(new String(resource(config.group(1)), StandardCharsets.UTF_8));
                }
            }
        }
        inst.addTransformer(new MixinAgent());
    }

    private static void loadConfig(String json) throws IOException {
        // The mixin JSON is matched with patterns, not parsed; only the package and the three list
        // keys are read, so settings such as refmap, priority or required take no effect.
        Matcher pkg = Pattern.compile("\"package\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        String prefix = pkg.find() ? pkg.group(1).replace('.', '/') + "/" : "";
        // Unlike Mixin, client and server lists are applied on every side.
        Matcher list = Pattern.compile("\"(?:mixins|client|server)\"\\s*:\\s*\\[([^\\]]*)\\]").matcher(json);
        while (list.find()) {
            for (Matcher entry = Pattern.compile("\"([^\"]+)\"").matcher(list.group(1)); entry.find(); ) {
                loadMixin(prefix + entry.group(1).replace('.', '/'));
            }
        }
    }

    private static void loadMixin(String mixin) throws IOException {
        List<String> targets = new ArrayList<>();
        List<String[]> accessors = new ArrayList<>();
        new ClassReader(resource(mixin + ".class")).accept(new ClassVisitor(ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                return !desc.equals("Lorg/spongepowered/asm/mixin/Mixin;") ? null : new AnnotationVisitor(ASM9) {
                    @Override
                    public AnnotationVisitor visitArray(String name) { // value: Class[], targets: String[]
                        return this;
                    }
                    @Override
                    public void visit(String name, Object value) {
                        if (value instanceof Type type) targets.add(type.getInternalName());
                        if (value instanceof String target) targets.add(target.replace('.', '/'));
                    }
                };
            }
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] exceptions) {
                String bare = name.substring(name.indexOf('$') + 1);
                Matcher m = Pattern.compile("^(?:get|is|set)([A-Z])(.*)").matcher(bare);
                String field = m.find() ? Character.toLowerCase(m.group(1).charAt(0)) + m.group(2) : bare;
                String[] accessor = {name, desc, field};
                return new MethodVisitor(ASM9) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String annotation, boolean visible) {
                        if (!annotation.equals("Lorg/spongepowered/asm/mixin/gen/Accessor;")) return null;
                        accessors.add(accessor);
                        return new AnnotationVisitor(ASM9) {
                            @Override
                            public void visit(String key, Object value) {
                                if (key.equals("value") && !"".equals(value)) accessor[2] = (String) value;
                            }
                        };
                    }
                };
            }
        }, ClassReader.SKIP_CODE);
        for (String target : targets) TARGETS.computeIfAbsent(target, k -> new LinkedHashMap<>()).put(mixin, accessors);
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain pd, byte[] bytes) {
        Map<String, List<String[]>> mixins = name == null || redefined != null ? null : TARGETS.get(name);
        if (mixins == null) return null;
        try {
            ClassReader reader = new ClassReader(bytes);
            ClassWriter writer = new ClassWriter(reader, ClassWriter.COMPUTE_MAXS);
            Map<String, String> fields = new HashMap<>();
            List<String> statics = new ArrayList<>();
            reader.accept(new ClassVisitor(ASM9, writer) {
                @Override
                public void visit(int version, int acc, String n, String sig, String sup, String[] interfaces) {
                    List<String> all = new ArrayList<>(List.of(interfaces));
                    mixins.keySet().stream().filter(mixin -> !all.contains(mixin)).forEach(all::add);
                    super.visit(version, acc, n, sig, sup, all.toArray(new String[0]));
                }
                @Override
                public FieldVisitor visitField(int acc, String n, String desc, String sig, Object value) {
                    fields.put(n, desc);
                    if ((acc & ACC_STATIC) != 0) statics.add(n);
                    return super.visitField(acc, n, desc, sig, value);
                }
                @Override
                public void visitEnd() {
                    mixins.values().forEach(list -> list.forEach(this::generate));
                    super.visitEnd();
                }

                private void generate(String[] accessor) {
                    String field = fields.get(accessor[2]);
                    Type[] params = Type.getArgumentTypes(accessor[1]);
                    Type ret = Type.getReturnType(accessor[1]);
                    boolean getter = params.length == 0 && ret.getSort() != Type.VOID;
                    if (field == null || !getter && (params.length != 1 || ret.getSort() != Type.VOID)) {
                        // Where Mixin would fail with an accessor error, this only prints a
                        // message and skips the method.
                        System.err.println("[MixinAgent] cannot generate " + name + "." + accessor[0] + accessor[1]);
                        return;
                    }
                    boolean isStatic = statics.contains(accessor[2]);
                    MethodVisitor mv = super.visitMethod(ACC_PUBLIC, accessor[0], accessor[1], null, null);
                    mv.visitCode();
                    if (!isStatic) mv.visitVarInsn(ALOAD, 0);
                    if (!getter) mv.visitVarInsn(params[0].getOpcode(ILOAD), 1);
                    if (!getter && field.length() > 1 && !field.equals(params[0].getDescriptor())) {
                        mv.visitTypeInsn(CHECKCAST, Type.getType(field).getInternalName());
                    }
                    int op = getter ? (isStatic ? GETSTATIC : GETFIELD) : (isStatic ? PUTSTATIC : PUTFIELD);
                    mv.visitFieldInsn(op, name, accessor[2], field);
                    mv.visitInsn(getter ? ret.getOpcode(IRETURN) : RETURN);
                    mv.visitMaxs(0, 0);
                    mv.visitEnd();
                }
            }, 0);
            return writer.toByteArray();
        } catch (Throwable t) {
            System.err.println("[MixinAgent] failed to apply mixins to " + name + ": " + t);
            return null;
        }
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = ClassLoader.getSystemResourceAsStream(name)) {
            if (in == null) throw new IOException("[MixinAgent] resource not found: " + name);
            return in.readAllBytes();
        }
    }
}
