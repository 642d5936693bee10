/*
 * Defines a fixed catalogue of attribute types as `BasicDatatype` constants: wrappers, primitives,
 * arrays, `java.time`, JDBC, Kotlin unsigned and geometry types. It also defines a
 * `CollectionDatatype` enum for the supported collection interfaces. Lookups resolve a `PsiType`
 * or a fully qualified name against the `HARD_TYPES` list and return the first matching constant;
 * some lookups fall back to building an uncatalogued instance. Equality uses fqn and label only,
 * while `equalsWithPrimitive` also treats the pairs in `PRIMITIVE_TO_BOXED` as the same type. The
 * category checks such as `isDate` and `isNumber` are built on that relation.
 */
package com.intellij.jpa.jpb.model.model;

import com.google.common.collect.Sets;
import com.intellij.jpa.jpb.model.core.msg.JpaModelBundle;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiArrayType;
import com.intellij.psi.PsiType;
import com.intellij.psi.util.ClassUtil;
import com.intellij.util.containers.ContainerUtil;

import java.net.URI;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import one.util.streamex.StreamEx;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Datatypes {
    /**
     * Reading this field triggers initialization of `BasicDatatype`, so the constants are already
     * set when the set is built. Membership is decided by `BasicDatatype.equals`, which compares
     * fqn and label.
     */
    public static final Set<Datatype> NUMERIC_DATATYPES
            = Sets.newHashSet(BasicDatatype.BigDecimal, BasicDatatype.Double, BasicDatatype.Integer, BasicDatatype.Long, BasicDatatype.PDouble);


    public static final class BasicDatatype implements Datatype {
        /**
         * `Void.class` is a class literal, so it names the type `java.lang.Void` and not this
         * field. The same holds for the other constants named after `java.lang` types.
         */
        public static final BasicDatatype Void = new BasicDatatype(Void.class);
        /**
         * The default value is Java source text for generated code, not a runtime value. For
         * example, `"\"\""` yields the literal `""` and `"0L"` yields a long zero. Constants built
         * without one keep `null`.
         */
        public static final BasicDatatype Boolean = new BasicDatatype(Boolean.class, "false");
        public static final BasicDatatype Byte = new BasicDatatype(Byte.class, "0");
        public static final BasicDatatype Character = new BasicDatatype(Character.class);
        public static final BasicDatatype Class = new BasicDatatype(Class.class);
        public static final BasicDatatype Double = new BasicDatatype(Double.class, "0.0");
        public static final BasicDatatype String = new BasicDatatype(String.class, "\"\"");
        public static final BasicDatatype Short = new BasicDatatype(Short.class, "0");
        public static final BasicDatatype Integer = new BasicDatatype(Integer.class, "0");
        public static final BasicDatatype Long = new BasicDatatype(Long.class, "0L");
        public static final BasicDatatype Float = new BasicDatatype(Float.class, "0.0F");
        /**
         * Built from canonical text such as `java.lang.Byte[]`, so the string constructor applies
         * and `isPrimitive` stays false.
         */
        public static final BasicDatatype ByteArray = new BasicDatatype(Byte[].class.getCanonicalName());
        public static final BasicDatatype CharacterArray = new BasicDatatype(Character[].class.getCanonicalName());
        /**
         * Kotlin unsigned types are flagged through `isKotlinType`. Their fqn comes from
         * `Class.getName`, for example `kotlin.UByte`.
         */
        public static final BasicDatatype UByte = new BasicDatatype(kotlin.UByte.class, true, "0");
        public static final BasicDatatype UShort = new BasicDatatype(kotlin.UShort.class, true, "0");
        public static final BasicDatatype UInteger = new BasicDatatype(kotlin.UInt.class, true, "0");
        public static final BasicDatatype ULong = new BasicDatatype(kotlin.ULong.class, true, "0");

        public static final BasicDatatype BigDecimal = new BasicDatatype(java.math.BigDecimal.class);
        public static final BasicDatatype BigInteger = new BasicDatatype(java.math.BigInteger.class, "java.math.BigInteger.ZERO");
        public static final BasicDatatype Duration = new BasicDatatype(java.time.Duration.class);
        public static final BasicDatatype Instant = new BasicDatatype(java.time.Instant.class, "java.time.Instant.now()");
        public static final BasicDatatype LocalDateTime = new BasicDatatype(java.time.LocalDateTime.class, "java.time.LocalDateTime.now()");
        public static final BasicDatatype LocalDate = new BasicDatatype(java.time.LocalDate.class, "java.time.LocalDate.now()");
        public static final BasicDatatype LocalTime = new BasicDatatype(java.time.LocalTime.class, "java.time.LocalTime.now()");
        public static final BasicDatatype OffsetDateTime = new BasicDatatype(java.time.OffsetDateTime.class, "java.time.OffsetDateTime.now()");
        public static final BasicDatatype OffsetTime = new BasicDatatype(java.time.OffsetTime.class, "java.time.OffsetTime.now()");
        public static final BasicDatatype ZonedDateTime = new BasicDatatype(java.time.ZonedDateTime.class, "java.time.ZonedDateTime.now()");
        public static final BasicDatatype Date = new BasicDatatype(java.util.Date.class);
        public static final BasicDatatype Calendar = new BasicDatatype(java.util.Calendar.class);
        public static final BasicDatatype SqlDate = new BasicDatatype(java.sql.Date.class);
        public static final BasicDatatype SqlTime = new BasicDatatype(java.sql.Time.class);
        public static final BasicDatatype SqlTimestamp = new BasicDatatype(java.sql.Timestamp.class);
        public static final BasicDatatype TimeZone = new BasicDatatype(java.util.TimeZone.class);
        public static final BasicDatatype Blob = new BasicDatatype(java.sql.Blob.class);
        public static final BasicDatatype Clob = new BasicDatatype(java.sql.Clob.class);
        public static final BasicDatatype NClob = new BasicDatatype(java.sql.NClob.class);

        public static final BasicDatatype Locale = new BasicDatatype(java.util.Locale.class);
        public static final BasicDatatype Currency = new BasicDatatype(java.util.Currency.class);
        public static final BasicDatatype UUID = new BasicDatatype(java.util.UUID.class);
        public static final BasicDatatype Url = new BasicDatatype(java.net.URL.class);
        public static final BasicDatatype Uri = new BasicDatatype(URI.class);
        /**
         * `boolean.class.getName()` is `boolean` and `isPrimitive()` is true, so primitive
         * constants get fqn `boolean`, `int`, and so on, with the primitive flag set.
         */
        public static final BasicDatatype PBoolean = new BasicDatatype(boolean.class);
        public static final BasicDatatype PByte = new BasicDatatype(byte.class);
        public static final BasicDatatype PFloat = new BasicDatatype(float.class);
        public static final BasicDatatype PChar = new BasicDatatype(char.class);
        public static final BasicDatatype PInt = new BasicDatatype(int.class);
        public static final BasicDatatype PDouble = new BasicDatatype(double.class);
        public static final BasicDatatype PShort = new BasicDatatype(short.class);
        public static final BasicDatatype PLong = new BasicDatatype(long.class);
        public static final BasicDatatype PByteArray = new BasicDatatype(byte[].class.getCanonicalName());
        public static final BasicDatatype PCharArray = new BasicDatatype(char[].class.getCanonicalName());

        /**
         * Given only by name, so these two types need not be on the classpath.
         */
        public static final BasicDatatype GeoLateGeometry = new BasicDatatype("org.geolatte.geom.Geometry");
        public static final BasicDatatype VividGeometry = new BasicDatatype("com.vividsolutions.jts.geom.Geometry");

        public static final BasicDatatype ZoneOffset = new BasicDatatype(java.time.ZoneOffset.class);

        public static final BasicDatatype InetAddress = new BasicDatatype(java.net.InetAddress.class);

        /**
         * Not listed in `HARD_TYPES`, like `Void`, `Uri`, `ZoneOffset` and `InetAddress`, so the
         * strict lookups never return it. `getInstance` builds a fresh instance for these names
         * instead, which still equals the constant because fqn and label match.
         */
        public static final BasicDatatype LobString = new BasicDatatype("java.lang.LobString");


        /**
         * Declared after every constant it lists; moved above them, it would be filled with nulls
         * during static initialization. Its order matters too, because the lookups return the
         * first match. For example, `Date` precedes `SqlDate`, and both have class name `Date`.
         */
        public static final List<BasicDatatype> HARD_TYPES = Arrays.asList(
                String, Long, Integer, Boolean, Double, BigDecimal,
                Instant, LocalDateTime, LocalDate, LocalTime, OffsetDateTime, OffsetTime, Date, SqlDate, SqlTime, SqlTimestamp, TimeZone,
                ByteArray, Blob, Byte, UByte,
                UShort,
                UInteger,
                ULong,
                Character, Short, Float, BigInteger, Url, Duration, ZonedDateTime, Calendar, Locale, Currency, Class, UUID,
                CharacterArray, Clob, NClob, PBoolean, PByte, PFloat, PChar, PInt, PDouble, PShort, PLong, PByteArray, PCharArray,
                GeoLateGeometry, VividGeometry
        );

        /**
         * Keys are primitive constants and values their boxed counterparts; `byte[]` and `char[]`
         * map to `Byte[]` and `Character[]`. It is only read by `equalsWithPrimitive`, which looks
         * it up in both directions, so one entry per pair is enough.
         */
        public static final Map<BasicDatatype, BasicDatatype> PRIMITIVE_TO_BOXED = new HashMap<BasicDatatype, BasicDatatype>() {
            {
                put(PBoolean, Boolean);
                put(PByte, Byte);
                put(PFloat, Float);
                put(PChar, Character);
                put(PInt, Integer);
                put(PDouble, Double);
                put(PShort, Short);
                put(PLong, Long);
                put(PByteArray, ByteArray);
                put(PCharArray, CharacterArray);
            }
        };


        private final String fqn;
        private final String packageName;
        private final String className;
        @NlsSafe private final String label;

        private final boolean isPrimitive;
        private final boolean isSerializable;
        private final boolean isKotlinType;
        /**
         * Null for types with no default value.
         */
        private final String defaultValueExpression;

        private BasicDatatype(Class<?> clazz) {
            this(clazz, null);
        }

        /**
         * `getName` gives the binary name: `java.lang.Integer` for a class and `int` for a
         * primitive. Catalogue types built this way are serializable, not Kotlin types, and
         * labelled with their class name.
         */
        private BasicDatatype(Class<?> clazz, String defaultValueExpression) {
            this(clazz.getName(), null, clazz.isPrimitive(), true, false, defaultValueExpression);
        }

        private BasicDatatype(Class<?> clazz, boolean isKotlinType, String defaultValueExpression) {
            this(clazz.getName(), null, clazz.isPrimitive(), true, isKotlinType, defaultValueExpression);
        }

        private BasicDatatype(@NotNull String fqn) {
            this(fqn, null, false, true);
        }

        private BasicDatatype(@NotNull String fqn, @Nullable String label, boolean isPrimitive, boolean isSerializable) {
            this(fqn, label, isPrimitive, isSerializable, false, null);
        }

        /**
         * All other constructors end here; package and class name are split once from the fqn with
         * `ClassUtil`.
         */
        private BasicDatatype(@NotNull String fqn, @Nullable String label,
                              boolean isPrimitive, boolean isSerializable, boolean isKotlinType,
                              @Nullable String defaultValueExpression) {
            this.fqn = fqn;
            this.packageName = ClassUtil.extractPackageName(fqn);
            this.className = ClassUtil.extractClassName(fqn);
            // Without an explicit label the simple class name is used, so every catalogue
            // constant's label equals its class name.
            this.label = label == null ? this.className : label;

            this.isPrimitive = isPrimitive;
            this.isSerializable = isSerializable;
            this.isKotlinType = isKotlinType;
            this.defaultValueExpression = defaultValueExpression;
        }

        /**
         * Builds a type outside the catalogue with `isPrimitive` false. A label differing from the
         * class name makes it unequal to a catalogue constant with the same fqn, since `equals`
         * compares labels.
         */
        public static BasicDatatype createUnsafe(@NotNull String fqn, @NotNull String label) {
            return new BasicDatatype(fqn, label, false, true);
        }

        @NotNull
        public static BasicDatatype createUnsafe(@NotNull String fqn, boolean isSerializable) {
            return new BasicDatatype(fqn, null, false, isSerializable);
        }

        @NotNull
        public static BasicDatatype createUnsafe(@NotNull String fqn) {
            return new BasicDatatype(fqn);
        }

        /**
         * Arrays of `byte`, `char`, `Byte` and `Character` are matched on their component type
         * first. Every other type, including other arrays, falls through to a canonical-text scan
         * of `HARD_TYPES`, which returns null when nothing matches. For example, `int` matches
         * `PInt` by its fqn `int`.
         */
        public static BasicDatatype getInstanceStrict(@NotNull PsiType migrationType) {
            if (migrationType instanceof PsiArrayType) {
                final PsiType componentType = ((PsiArrayType) migrationType).getComponentType();

                if (componentType.equalsToText(byte.class.getSimpleName())) {
                    return PByteArray;
                } else if (componentType.equalsToText(char.class.getSimpleName())) {
                    return PCharArray;
                } else if (componentType.equalsToText(Byte.class.getName())) {
                    return ByteArray;
                } else if (componentType.equalsToText(Character.class.getName())) {
                    return CharacterArray;
                }
            }

            // `equalsToText` is compared with the exact fqn, so a type unlisted in `HARD_TYPES`
            // yields null here.
            return StreamEx.of(HARD_TYPES)
                    .findFirst(basicDatatype -> migrationType.equalsToText(basicDatatype.fqn))
                    .orElse(null);
        }

        /**
         * Falls back to an uncatalogued instance built from the canonical text. Null is returned
         * only when that text is empty.
         */
        @Nullable
        public static BasicDatatype getInstanceWrapIfNull(@NotNull PsiType migrationType) {
            final BasicDatatype basicDatatype = getInstanceStrict(migrationType);

            if (basicDatatype != null) {
                return basicDatatype;
            } else {
                final String typeCanonicalText = migrationType.getCanonicalText();

                // The new instance gets the string-constructor defaults: not primitive,
                // serializable, no default value.
                return StringUtil.isNotEmpty(typeCanonicalText) ? new BasicDatatype(typeCanonicalText) : null;
            }
        }

        /**
         * Never null: an unknown name still yields an uncatalogued instance with the class name as
         * its label.
         */
        @NotNull
        public static BasicDatatype getInstance(@NotNull String fqn) {
            final BasicDatatype datatype = getInstanceStrict(fqn);

            return datatype == null ? new BasicDatatype(fqn) : datatype;
        }

        /**
         * A name matches an entry when it equals the entry's fqn exactly. It also matches when the
         * entry lives in `java.lang` and the name ends with a dot and that entry's class name. For
         * example, `kotlin.Long` ends with `.Long` and resolves to `Long`. Entries are tried in
         * `HARD_TYPES` order and the first hit wins.
         */
        @Nullable
        public static BasicDatatype getInstanceStrict(@NotNull String fqn) {
            return StreamEx.of(HARD_TYPES)
                    .findFirst(basicDatatype ->
                            fqn.equals(basicDatatype.fqn)
                                    || "java.lang".equals(basicDatatype.packageName)
                                    && fqn.endsWith("." + basicDatatype.className)
                    )
                    .orElse(null);
        }

        /**
         * True only when the name resolves to a `HARD_TYPES` entry under the rules of
         * `getInstanceStrict(String)`.
         */
        public static boolean isKnownType(@NotNull String fqn) {
            return getInstanceStrict(fqn) != null;
        }

        public boolean isKnownType() {
            return isKnownType(fqn);
        }

        public String getName() {
            return getClassName();
        }


        @Override
        @NlsSafe
        public String getFqn() {
            return fqn;
        }

        @Override
        public String getPackageName() {
            return packageName;
        }

        @Override
        public String getClassName() {
            return className;
        }

        @Override
        public String getLabel() {
            return label;
        }

        public boolean isPrimitive() {
            return isPrimitive;
        }

        public boolean isSerializable() {
            return isSerializable;
        }

        public boolean isKotlinType() {
            return isKotlinType;
        }

        public String getDefaultValueExpression() {
            return defaultValueExpression;
        }

        /**
         * Returns `HARD_TYPES` itself, a fixed-size list, so callers cannot add or remove entries.
         */
        public static Collection<BasicDatatype> values() {
            return HARD_TYPES;
        }

        /**
         * Each of these category methods returns a new fixed-size list on every call.
         */
        public static Collection<BasicDatatype> popularIdTypes() {
            return Arrays.asList(
                    Long, Integer, String, UUID
            );
        }

        public static Collection<BasicDatatype> versionTypes() {
            return Arrays.asList(
                    Long, PLong, Integer, PInt, Short, PShort
            );
        }

        public static Collection<BasicDatatype> dateAuditTypes() {
            return Arrays.asList(
                    Instant,
                    Long,
                    LocalDateTime,
                    LocalDate,
                    OffsetDateTime,
                    Date,
                    ZonedDateTime,
                    Calendar
            );
        }

        public static Collection<BasicDatatype> lobTypes() {
            return Arrays.asList(
                    Blob, Clob, NClob
            );
        }

        @Override
        public String toString() {
            return getLabel();
        }

        /**
         * An exact fqn match is tried first. Otherwise the name is resolved through `getInstance`,
         * so primitive and boxed names also count. For example, `Integer.isSame("int")` resolves
         * `int` to `PInt`, which `PRIMITIVE_TO_BOXED` maps to `Integer`, and so returns true.
         */
        public boolean isSame(String fqn) {
            return Objects.equals(getFqn(), fqn) || equalsWithPrimitive(BasicDatatype.getInstance(fqn));
        }

        /**
         * True if any argument is equal or primitive/boxed-equivalent to this type; an empty
         * argument list gives false.
         */
        public boolean isSame(@NotNull Datatype... datatypes) {
            return ContainerUtil.or(datatypes, this::equalsWithPrimitive);
        }

        /**
         * Any `Datatype` that is not a `BasicDatatype` is never treated as the same type here.
         */
        public boolean equalsWithPrimitive(Datatype datatype) {
            if (!(datatype instanceof BasicDatatype)) {
                return false;
            }

            if (this.equals(datatype)) {
                return true;
            }

            // Covers the case where this type is the primitive, e.g. `PLong` compared with `Long`.
            BasicDatatype boxedType = PRIMITIVE_TO_BOXED.get(this);

            if (boxedType != null && boxedType.equals(datatype)) {
                return true;
            }

            // Covers the reverse case, where the argument is the primitive, which keeps the
            // relation symmetric.
            boxedType = PRIMITIVE_TO_BOXED.get(datatype);

            return boxedType != null && boxedType.equals(this);
        }

        /**
         * Only fqn and label are compared; the primitive, serializable and Kotlin flags and the
         * default value are ignored. `PRIMITIVE_TO_BOXED` lookups and `NUMERIC_DATATYPES`
         * membership depend on this.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            BasicDatatype that = (BasicDatatype) o;
            return Objects.equals(fqn, that.fqn) &&
                    Objects.equals(label, that.label);
        }

        @Override
        public int hashCode() {
            return Objects.hash(fqn, label);
        }

        /**
         * Through `equalsWithPrimitive`, this also holds for `long`, `short` and `int`.
         */
        public boolean isSupportAutoIncrement() {
            return isSame(Long, Short, Integer, BigInteger);
        }

        /**
         * Compares simple class names in `HARD_TYPES` order, so `Date` returns the
         * `java.util.Date` constant, never `SqlDate`. Null or unknown names give null.
         */
        @Nullable
        public static BasicDatatype getByClassname(String classname) {
            for (final BasicDatatype t : values()) {
                if (t.getClassName().equals(classname)) {
                    return t;
                }
            }

            return null;
        }

        /**
         * Because no catalogue constant has an explicit label, this matches the same names as
         * `getByClassname`.
         */
        @Nullable
        public static BasicDatatype getByLabel(String label) {
            for (final BasicDatatype t : values()) {
                if (t.getLabel().equals(label)) {
                    return t;
                }
            }

            return null;
        }

        /**
         * Primitive counterparts count as well. For example, `PInt.isNumber()` is true via
         * `PRIMITIVE_TO_BOXED`, while `PInt.isDate()` is false.
         */
        public boolean isDate() {
            return isSame(Instant, LocalDateTime, LocalDate, LocalTime, OffsetDateTime, OffsetTime, ZonedDateTime,
                    Date, Calendar, SqlDate, SqlTime, SqlTimestamp);

        }

        public boolean isZonedTime() {
            return isSame(OffsetTime, OffsetDateTime, ZonedDateTime);

        }

        /**
         * `Duration` is counted as numeric here alongside the number types.
         */
        public boolean isNumber() {
            return isSame(Double, Short, Integer, Long, BasicDatatype.Float, BigDecimal, BigInteger, Duration);
        }

        /**
         * Both character-array forms are listed; the `PCharArray` entry is also reachable from
         * `CharacterArray` through the primitive/boxed pairing.
         */
        public boolean isString() {
            return isSame(String, Url, Uri, Locale, Class, Currency, CharacterArray, PCharArray, TimeZone, ZoneOffset);
        }
    }

    /**
     * Labels come from the message bundle when the enum is initialized.
     */
    public enum CollectionDatatype {
        Set("java.util", "Set", JpaModelBundle.message("CollectionDatatype.Set")),
        List("java.util", "List", JpaModelBundle.message("CollectionDatatype.List")),
        Collection("java.util", "Collection", JpaModelBundle.message("CollectionDatatype.Collection")),
        LinkedHashSet("java.util", "LinkedHashSet", JpaModelBundle.message("CollectionDatatype.LinkedHashSet")),
        Map("java.util", "Map", JpaModelBundle.message("CollectionDatatype.Map"));

        private final String packageName;
        private final String className;
        @Nls private final String label;

        CollectionDatatype(String packageName, String className, @Nls String label) {
            this.packageName = packageName;
            this.className = className;
            this.label = label;
        }

        /**
         * Built on each call from package and class name, e.g. `java.util.Set`.
         */
        public String getFqn() {
            return StringUtil.getQualifiedName(packageName, className);
        }

        public String getPackageName() {
            return packageName;
        }

        public String getClassName() {
            return className;
        }

        public String getLabel() {
            return label;
        }

        @Nullable
        public static CollectionDatatype getByClassname(String className) {
            for (final CollectionDatatype t : values()) {
                if (t.getClassName().equals(className)) {
                    return t;
                }
            }

            return null;
        }

        @Nullable
        public static CollectionDatatype getByFqn(String fqn) {
            for (final CollectionDatatype t : values()) {
                if (t.getFqn().equals(fqn)) {
                    return t;
                }
            }

            return null;
        }

        /**
         * Matches the type's text against each constant's fqn in declaration order.
         */
        @Contract("null -> null")
        @Nullable
        public static CollectionDatatype getByPsiType(@Nullable PsiType psiType) {
            if (psiType == null) {
                return null;
            }

            return StreamEx.of(values())
                    .findFirst(collectionDatatype -> psiType.equalsToText(collectionDatatype.getFqn()))
                    .orElse(null);
        }

        /**
         * The non-persistent list adds `LinkedHashSet`. `Map` is in neither list, so it is never
         * returned here.
         */
        public static List<CollectionDatatype> getTypes(boolean isNonPersistent) {
            if (isNonPersistent) {
                return Arrays.asList(
                        Set, List, Collection, LinkedHashSet
                );
            } else {
                return Arrays.asList(
                        Set, List, Collection
                );
            }
        }
    }
}
