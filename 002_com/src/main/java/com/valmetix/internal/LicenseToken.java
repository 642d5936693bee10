package com.valmetix.internal;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Random;
import java.util.function.Function;

import com.brabelio.client.core.LicenseException;
import com.app.domain.model.BaseEntity;
import org.jetbrains.annotations.NotNull;

public class LicenseToken extends BaseEntity implements DatedSnapshot {

    private final @NotNull String token;
    private final @NotNull String product;
    private final @NotNull Date renewDate;
    private final @NotNull Date issueDate;

    private final LicenseVerifier engine;

    private static final String[] encodedStrings;
    private static final String[] decodedCache;

    // Unpacks the encoded string table; each chunk is prefixed by its length
    static {
        final int[] chunkKeys = {106, 76, 51, 24, 77, 45, 8};
        String[] strings = new String[14];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        int chunkLength = 6;
        int blobKey = 92;
        boolean lastBlob = false;
        int pos = -1;
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int j = 0;
            do {
                chars[j] = (char) (chars[j] ^ (blobKey ^ chunkKeys[j % 7]));
                j++;
            } while (j < chars.length);
            strings[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < packedLength) {
                chunkLength = packed.charAt(pos);
                continue;
            }
            if (lastBlob) {
                break;
            }
            packed = "";
            packedLength = packed.length();
            chunkLength = 21;
            blobKey = 78;
            lastBlob = true;
            pos = -1;
        }
        encodedStrings = strings;
        decodedCache = new String[14];
    }

    public LicenseToken(@NotNull final String token, @NotNull final String product, @NotNull final Date issueDate, final Date renewDate) throws LicenseException {
        try {
            long key = 61177971421566L;
            long verifyKey = key ^ 0x5d5c6d2da5c4L;
            boolean checksEnabled = ControlFlags.isSet();

            this.token = token;
            this.product = product;
            this.issueDate = issueDate;
            this.renewDate = renewDate;
            Random random = new Random(System.nanoTime());
            Object[] randomArgs = ReflectionSupport.noArgs();
            Method randomCall = ReflectionSupport.lookup(3549517177522655232L, key);
            boolean coinFlip;
            try {
                coinFlip = (Boolean) randomCall.invoke(random, randomArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // On a positive coin flip the token is probed through a proxied Function
            boolean rejected = coinFlip;
            if (checksEnabled) {
                if (rejected) {
                    Object[] proxyArgs = ReflectionSupport.args(null, new Class<?>[]{Function.class}, CallbackHandler.INSTANCE);
                    Method proxyFactory = ReflectionSupport.lookup(3551312212400781410L, key);
                    Object proxy;
                    try {
                        proxy = proxyFactory.invoke(null, proxyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    final Function<?, ?> func = (Function<?, ?>) proxy;
                    Object[] applyArgs = ReflectionSupport.args(token);
                    Method applyCall = ReflectionSupport.lookup(3551965049033770012L, key);
                    Object probed;
                    try {
                        probed = applyCall.invoke(func, applyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    rejected = Boolean.TRUE.equals(new LicenseVerifier(probed).evaluate(new CheckFlagQuery()));
                }
            }
            if (rejected) {
                throw new LicenseException("");
            }

            final LicenseVerifier verifier = new LicenseVerifier(token);

            Object value = verifier.evaluate(new CheckFlagQuery());
            if (checksEnabled) {
                if (value != Boolean.TRUE) {
                    throw new LicenseException("");
                }
                value = verifier.evaluate(new ValueQuery());
            }
            char status = StringCodec.statusCode(StringCodec.parse(String.valueOf(value)));
            int state = "".charAt(0);
            if (checksEnabled) {
                if (state != status) {
                    // Any other status needs a signed result bound to this installation
                    if ("".charAt(0) != status) {
                        throw new LicenseException("");
                    }
                    if (!Boolean.TRUE.equals(verifier.evaluate(new EqualityQuery()))) {
                        throw new LicenseException("");
                    }
                    final String objStr = String.valueOf(verifier.evaluate(new ResultQuery()));
                    if (!objStr.startsWith(decode(457303230 - (char) -25915, 457303230 - 28753, (int) key))) {
                        throw new LicenseException("");
                    }
                    int end = objStr.indexOf(':', decode(457303230 - (char) -25914, 457303230 - (char) -16051, (int) key).length());
                    if (end <= decode(457303230 - (char) -25914, 457303230 - (char) -16051, (int) key).length()) {
                        throw new LicenseException("");
                    }
                    Object[] converterArgs = ReflectionSupport.noArgs();
                    Method converterFactory = ReflectionSupport.lookup(3549599053743972531L, key);
                    Object converter;
                    try {
                        converter = converterFactory.invoke(null, converterArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] convertArgs = ReflectionSupport.args(objStr.substring(decode(457303230 - (char) -25914,
                            457303230 - (char) -16051, (int) key).length(), end).getBytes(StandardCharsets.UTF_8));
                    Method convertCall = ReflectionSupport.lookup(3549458032251146487L, key);
                    byte[] payload;
                    try {
                        payload = (byte[]) convertCall.invoke(converter, convertArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] verifyArgs = ReflectionSupport.args(verifyKey, new DigestByteIterator(this, payload),
                            InstallationInfo.readInstallationId().getBytes(StandardCharsets.UTF_8));
                    Method verifyCall = ReflectionSupport.lookup(3549618092752419717L, key);
                    boolean verified;
                    try {
                        verified = (Boolean) verifyCall.invoke(null, verifyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (!verified) {
                        throw new LicenseException("");
                    }
                }
                state = coinFlip ? 1 : 0;
            }
            // On a negative coin flip the proxied Function probe runs here instead
            if (!checksEnabled) {
                if (state != 0) {
                    throw new LicenseException("");
                }
            } else if (state == 0) {
                Object[] proxyArgs = ReflectionSupport.args(null, new Class<?>[]{Function.class}, CallbackHandler.INSTANCE);
                Method proxyFactory = ReflectionSupport.lookup(3551312212400781410L, key);
                Object proxy;
                try {
                    proxy = proxyFactory.invoke(null, proxyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                final Function<?, ?> func = (Function<?, ?>) proxy;
                Object[] applyArgs = ReflectionSupport.args(token);
                Method applyCall = ReflectionSupport.lookup(3551965049033770012L, key);
                Object probed;
                try {
                    probed = applyCall.invoke(func, applyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (Boolean.TRUE.equals(new LicenseVerifier(probed).evaluate(new CheckFlagQuery()))) {
                    throw new LicenseException("");
                }
            }

            engine = verifier;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public @NotNull String getToken() {
        return this.token;
    }

    @Override
    public @NotNull LicenseVerifier getEngine() {
        return this.engine;
    }

    @Override
    public @NotNull String getProduct() {
        return this.product;
    }

    @Override
    public @NotNull Date getIssueDate() {
        return this.issueDate;
    }

    @Override
    public boolean isValid() {
        return validate(true);
    }

    @Override
    public boolean validate(boolean strict) {
        boolean clear = ControlFlags.isClear();
        boolean valid = Boolean.TRUE.equals(engine.evaluate(new ValidationRequest(getProduct(), this.issueDate, this.renewDate, strict)));
        if (!clear) {
            valid = !valid;
        }
        return valid;
    }

    @Override
    public Date getNextCheck() {
        return (Date) engine.evaluate(new NextCheckQuery(getProduct()));
    }

    @Override
    public String getDisplayName() {
        return resolveDisplayName();
    }

    @Override
    public boolean isEnabled() {
        boolean clear = ControlFlags.isClear();
        char code = StringCodec.typeCode(StringCodec.parse(String.valueOf(getEngine().evaluate(new ValueQuery()))));
        if (!clear) {
            code = code == 'E' ? '\u0001' : '\0';
        }
        return (code & 1) != 0;
    }

    @Override
    public boolean isLocked() {
        return Boolean.TRUE.equals(engine.evaluate(new RevokedQuery()));
    }

    @Override
    public boolean isPremium() {
        boolean set = ControlFlags.isSet();
        char code = StringCodec.typeCode(StringCodec.parse(String.valueOf(getEngine().evaluate(new ValueQuery()))));
        if (set) {
            code = code == 'P' ? '\u0001' : '\0';
        }
        return (code & 1) != 0;
    }

    @Override
    public boolean isTrial() {
        return false;
    }

    @Override
    public boolean isOffline() {
        boolean set = ControlFlags.isSet();
        char code = StringCodec.typeCode(StringCodec.parse(String.valueOf(getEngine().evaluate(new ValueQuery()))));
        if (set) {
            code = code == 'O' ? '\u0001' : '\0';
        }
        return (code & 1) != 0;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public Date getExpiryDate() {
        boolean clear = ControlFlags.isClear();
        Date result = StringCodec.parseDate(String.valueOf(engine.evaluate(new ValueQuery())));
        if (clear) {
            return result;
        }
        return result != null ? result : new Date();
    }

    // Decodes the table entry selected by index and salt, caching the result
    private static String decode(final int index, final int seed, final int salt) {
        int slot = index ^ salt ^ 30855;
        slot &= 65535;
        if (LicenseToken.decodedCache[slot] == null) {
            final char[] arr = LicenseToken.encodedStrings[slot].toCharArray();
            int offset = 0;
            switch (arr[0] & '\u00ff') {
                case 0:
                    offset = 138;
                    break;
                case 1:
                    offset = 200;
                    break;
                case 2:
                    offset = 46;
                    break;
                case 3:
                    offset = 131;
                    break;
                case 4:
                    offset = 9;
                    break;
                case 5:
                    offset = 117;
                    break;
                case 6:
                    offset = 225;
                    break;
                case 7:
                    offset = 45;
                    break;
                case 8:
                    offset = 21;
                    break;
                case 9:
                    offset = 216;
                    break;
                case 10:
                    offset = 31;
                    break;
                case 11:
                    offset = 136;
                    break;
                case 12:
                    offset = 237;
                    break;
                case 13:
                    offset = 152;
                    break;
                case 14:
                    offset = 157;
                    break;
                case 15:
                    offset = 13;
                    break;
                case 16:
                    offset = 132;
                    break;
                case 17:
                    offset = 144;
                    break;
                case 18:
                    offset = 109;
                    break;
                case 19:
                    offset = 220;
                    break;
                case 20:
                    offset = 78;
                    break;
                case 21:
                    offset = 197;
                    break;
                case 22:
                    offset = 176;
                    break;
                case 23:
                    offset = 33;
                    break;
                case 24:
                    offset = 153;
                    break;
                case 25:
                    offset = 88;
                    break;
                case 26:
                    offset = 127;
                    break;
                case 27:
                    offset = 123;
                    break;
                case 28:
                    offset = 120;
                    break;
                case 29:
                    offset = 0;
                    break;
                case 30:
                    offset = 70;
                    break;
                case 31:
                    offset = 194;
                    break;
                case 32:
                    offset = 118;
                    break;
                case 33:
                    offset = 75;
                    break;
                case 34:
                    offset = 207;
                    break;
                case 35:
                    offset = 12;
                    break;
                case 36:
                    offset = 67;
                    break;
                case 37:
                    offset = 54;
                    break;
                case 38:
                    offset = 167;
                    break;
                case 39:
                    offset = 91;
                    break;
                case 40:
                    offset = 62;
                    break;
                case 41:
                    offset = 115;
                    break;
                case 42:
                    offset = 215;
                    break;
                case 43:
                    offset = 85;
                    break;
                case 44:
                    offset = 63;
                    break;
                case 45:
                    offset = 243;
                    break;
                case 46:
                    offset = 149;
                    break;
                case 47:
                    offset = 77;
                    break;
                case 48:
                    offset = 184;
                    break;
                case 49:
                    offset = 11;
                    break;
                case 50:
                    offset = 169;
                    break;
                case 51:
                    offset = 205;
                    break;
                case 52:
                    offset = 234;
                    break;
                case 53:
                    offset = 2;
                    break;
                case 54:
                    offset = 174;
                    break;
                case 55:
                    offset = 64;
                    break;
                case 56:
                    offset = 55;
                    break;
                case 57:
                    offset = 61;
                    break;
                case 58:
                    offset = 52;
                    break;
                case 59:
                    offset = 229;
                    break;
                case 60:
                    offset = 28;
                    break;
                case 61:
                    offset = 106;
                    break;
                case 62:
                    offset = 49;
                    break;
                case 63:
                    offset = 241;
                    break;
                case 64:
                    offset = 124;
                    break;
                case 65:
                    offset = 107;
                    break;
                case 66:
                    offset = 23;
                    break;
                case 67:
                    offset = 161;
                    break;
                case 68:
                    offset = 108;
                    break;
                case 69:
                    offset = 155;
                    break;
                case 70:
                    offset = 204;
                    break;
                case 71:
                    offset = 20;
                    break;
                case 72:
                    offset = 4;
                    break;
                case 73:
                    offset = 186;
                    break;
                case 74:
                    offset = 159;
                    break;
                case 75:
                    offset = 202;
                    break;
                case 76:
                    offset = 83;
                    break;
                case 77:
                    offset = 101;
                    break;
                case 78:
                    offset = 249;
                    break;
                case 79:
                    offset = 163;
                    break;
                case 80:
                    offset = 187;
                    break;
                case 81:
                    offset = 5;
                    break;
                case 82:
                    offset = 10;
                    break;
                case 83:
                    offset = 3;
                    break;
                case 84:
                    offset = 121;
                    break;
                case 85:
                    offset = 235;
                    break;
                case 86:
                    offset = 217;
                    break;
                case 87:
                    offset = 143;
                    break;
                case 88:
                    offset = 119;
                    break;
                case 89:
                    offset = 250;
                    break;
                case 90:
                    offset = 192;
                    break;
                case 91:
                    offset = 17;
                    break;
                case 92:
                    offset = 37;
                    break;
                case 93:
                    offset = 230;
                    break;
                case 94:
                    offset = 90;
                    break;
                case 95:
                    offset = 218;
                    break;
                case 96:
                    offset = 81;
                    break;
                case 97:
                    offset = 113;
                    break;
                case 98:
                    offset = 168;
                    break;
                case 99:
                    offset = 156;
                    break;
                case 100:
                    offset = 40;
                    break;
                case 101:
                    offset = 8;
                    break;
                case 102:
                    offset = 24;
                    break;
                case 103:
                    offset = 76;
                    break;
                case 104:
                    offset = 38;
                    break;
                case 105:
                    offset = 251;
                    break;
                case 106:
                    offset = 196;
                    break;
                case 107:
                    offset = 139;
                    break;
                case 108:
                    offset = 32;
                    break;
                case 109:
                    offset = 71;
                    break;
                case 110:
                    offset = 158;
                    break;
                case 111:
                    offset = 178;
                    break;
                case 112:
                    offset = 1;
                    break;
                case 113:
                    offset = 29;
                    break;
                case 114:
                    offset = 105;
                    break;
                case 115:
                    offset = 44;
                    break;
                case 116:
                    offset = 15;
                    break;
                case 117:
                    offset = 59;
                    break;
                case 118:
                    offset = 223;
                    break;
                case 119:
                    offset = 177;
                    break;
                case 120:
                    offset = 244;
                    break;
                case 121:
                    offset = 14;
                    break;
                case 122:
                    offset = 114;
                    break;
                case 123:
                    offset = 141;
                    break;
                case 124:
                    offset = 79;
                    break;
                case 125:
                    offset = 96;
                    break;
                case 126:
                    offset = 209;
                    break;
                case 127:
                    offset = 42;
                    break;
                case 128:
                    offset = 181;
                    break;
                case 129:
                    offset = 142;
                    break;
                case 130:
                    offset = 99;
                    break;
                case 131:
                    offset = 227;
                    break;
                case 132:
                    offset = 6;
                    break;
                case 133:
                    offset = 92;
                    break;
                case 134:
                    offset = 22;
                    break;
                case 135:
                    offset = 7;
                    break;
                case 136:
                    offset = 213;
                    break;
                case 137:
                    offset = 242;
                    break;
                case 138:
                    offset = 72;
                    break;
                case 139:
                    offset = 212;
                    break;
                case 140:
                    offset = 43;
                    break;
                case 141:
                    offset = 58;
                    break;
                case 142:
                    offset = 226;
                    break;
                case 143:
                    offset = 219;
                    break;
                case 144:
                    offset = 129;
                    break;
                case 145:
                    offset = 74;
                    break;
                case 146:
                    offset = 208;
                    break;
                case 147:
                    offset = 137;
                    break;
                case 148:
                    offset = 25;
                    break;
                case 149:
                    offset = 147;
                    break;
                case 150:
                    offset = 166;
                    break;
                case 151:
                    offset = 195;
                    break;
                case 152:
                    offset = 82;
                    break;
                case 153:
                    offset = 135;
                    break;
                case 154:
                    offset = 248;
                    break;
                case 155:
                    offset = 198;
                    break;
                case 156:
                    offset = 60;
                    break;
                case 157:
                    offset = 128;
                    break;
                case 158:
                    offset = 232;
                    break;
                case 159:
                    offset = 116;
                    break;
                case 160:
                    offset = 146;
                    break;
                case 161:
                    offset = 57;
                    break;
                case 162:
                    offset = 65;
                    break;
                case 163:
                    offset = 206;
                    break;
                case 164:
                    offset = 160;
                    break;
                case 165:
                    offset = 98;
                    break;
                case 166:
                    offset = 53;
                    break;
                case 167:
                    offset = 253;
                    break;
                case 168:
                    offset = 151;
                    break;
                case 169:
                    offset = 35;
                    break;
                case 170:
                    offset = 18;
                    break;
                case 171:
                    offset = 233;
                    break;
                case 172:
                    offset = 180;
                    break;
                case 173:
                    offset = 34;
                    break;
                case 174:
                    offset = 247;
                    break;
                case 175:
                    offset = 100;
                    break;
                case 176:
                    offset = 103;
                    break;
                case 177:
                    offset = 239;
                    break;
                case 178:
                    offset = 190;
                    break;
                case 179:
                    offset = 221;
                    break;
                case 180:
                    offset = 111;
                    break;
                case 181:
                    offset = 84;
                    break;
                case 182:
                    offset = 203;
                    break;
                case 183:
                    offset = 245;
                    break;
                case 184:
                    offset = 110;
                    break;
                case 185:
                    offset = 189;
                    break;
                case 186:
                    offset = 185;
                    break;
                case 187:
                    offset = 214;
                    break;
                case 188:
                    offset = 112;
                    break;
                case 189:
                    offset = 210;
                    break;
                case 190:
                    offset = 36;
                    break;
                case 191:
                    offset = 179;
                    break;
                case 192:
                    offset = 238;
                    break;
                case 193:
                    offset = 94;
                    break;
                case 194:
                    offset = 68;
                    break;
                case 195:
                    offset = 193;
                    break;
                case 196:
                    offset = 188;
                    break;
                case 197:
                    offset = 255;
                    break;
                case 198:
                    offset = 66;
                    break;
                case 199:
                    offset = 122;
                    break;
                case 200:
                    offset = 231;
                    break;
                case 201:
                    offset = 148;
                    break;
                case 202:
                    offset = 26;
                    break;
                case 203:
                    offset = 172;
                    break;
                case 204:
                    offset = 69;
                    break;
                case 205:
                    offset = 191;
                    break;
                case 206:
                    offset = 254;
                    break;
                case 207:
                    offset = 47;
                    break;
                case 208:
                    offset = 89;
                    break;
                case 209:
                    offset = 95;
                    break;
                case 210:
                    offset = 201;
                    break;
                case 211:
                    offset = 50;
                    break;
                case 212:
                    offset = 224;
                    break;
                case 213:
                    offset = 252;
                    break;
                case 214:
                    offset = 93;
                    break;
                case 215:
                    offset = 222;
                    break;
                case 216:
                    offset = 236;
                    break;
                case 217:
                    offset = 171;
                    break;
                case 218:
                    offset = 170;
                    break;
                case 219:
                    offset = 164;
                    break;
                case 220:
                    offset = 27;
                    break;
                case 221:
                    offset = 87;
                    break;
                case 222:
                    offset = 162;
                    break;
                case 223:
                    offset = 130;
                    break;
                case 224:
                    offset = 165;
                    break;
                case 225:
                    offset = 182;
                    break;
                case 226:
                    offset = 19;
                    break;
                case 227:
                    offset = 86;
                    break;
                case 228:
                    offset = 80;
                    break;
                case 229:
                    offset = 150;
                    break;
                case 230:
                    offset = 246;
                    break;
                case 231:
                    offset = 240;
                    break;
                case 232:
                    offset = 173;
                    break;
                case 233:
                    offset = 228;
                    break;
                case 234:
                    offset = 30;
                    break;
                case 235:
                    offset = 97;
                    break;
                case 236:
                    offset = 145;
                    break;
                case 237:
                    offset = 175;
                    break;
                case 238:
                    offset = 134;
                    break;
                case 239:
                    offset = 183;
                    break;
                case 240:
                    offset = 154;
                    break;
                case 241:
                    offset = 126;
                    break;
                case 242:
                    offset = 104;
                    break;
                case 243:
                    offset = 41;
                    break;
                case 244:
                    offset = 56;
                    break;
                case 245:
                    offset = 48;
                    break;
                case 246:
                    offset = 133;
                    break;
                case 247:
                    offset = 16;
                    break;
                case 248:
                    offset = 73;
                    break;
                case 249:
                    offset = 140;
                    break;
                case 250:
                    offset = 199;
                    break;
                case 251:
                    offset = 211;
                    break;
                case 252:
                    offset = 125;
                    break;
                case 253:
                    offset = 39;
                    break;
                case 254:
                    offset = 102;
                    break;
                default:
                    offset = 51;
                    break;
            }
            final int base = offset;
            int evenKey = ((seed ^ salt) & 255) - base;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = (((seed ^ salt) & 65535) >>> 8) - base;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int pos = 0; pos < arr.length; ++pos) {
                if (pos % 2 == 0) {
                    arr[pos] ^= (char) evenKey;
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ arr[pos]) & 255;
                }
                else {
                    arr[pos] ^= (char) oddKey;
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ arr[pos]) & 255;
                }
            }
            LicenseToken.decodedCache[slot] = new String(arr).intern();
        }
        return LicenseToken.decodedCache[slot];
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
