package com.jetbrains.bootstrap;

import com.intellij.ide.reflect.ReflectionHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;

public class ByteCipher {

    private BigInteger radix;
    private final BigInteger modulus;
    private final BigInteger exponent;
    private int blockSize;
    private final int byteLength;

    private static final byte[] emptyBytes = new byte[0];
    private static final String charset = decode( "" ).intern();

    public ByteCipher( BigInteger modulus, BigInteger exponent, long byteHashCode ) {
        this(( int )( ( byteHashCode = byteHashCode ^ 0x8e048d6b502L ) >>> 32 ), modulus, exponent, 16 ,
             byteHashCode << 32 >>> 32 );
    }

    protected ByteCipher( int baseLength, BigInteger modulus, BigInteger exponent, int radix, long byteHashCode ) {
        try {
            byteHashCode = (( long )baseLength << 32 | (byteHashCode << 32) >>> 32 );
            int ctorHash = Bits.primaryFlag();
            this.exponent = exponent;
            this.modulus = modulus;
            Object[] noArgs = ReflectionHelper.noArgs();
            Method bitLengthMethod = ReflectionHelper.method( -8958910670822301625L, byteHashCode );
            final int bitLength = ( Integer )call( bitLengthMethod, exponent, noArgs );
            byteLength = bitLength / 8 - 1;

            int t = ( int )Math.ceil( bitLength / Math.log( radix ) * Math.log( 2 ));
            int check = ctorHash;
            if( baseLength > 0 ) {
                if( ctorHash != 0 )
                    return;
                check = t % 5;
            }
            // round the block size up to a multiple of five
            if( check != 0 )
                t = ( t / 5 + 1 ) * 5;
            blockSize = t;
            this.radix = new BigInteger( Integer.toString( radix ));
        }
        catch( Throwable t ) {
            throw sneakyThrow( t );
        }
    }

    public String decryptString( long byteHashCode, final String value ) throws CodecException {
        try {
            final long encodeHashCode = byteHashCode ^ 0x7e6a28444f4aL;
            try {
                Object[] args = ReflectionHelper.args( value, encodeHashCode );
                Method encodeMethod = ReflectionHelper.method( -3988848304316930333L, byteHashCode );
                return new String( ( byte[] )call( encodeMethod, this, args ), charset );
            }
            catch( UnsupportedEncodingException e ) {
                return "";
            }
        }
        catch( Throwable t ) {
            throw sneakyThrow( t );
        }
    }

    public byte[] encrypt( final String plain, long byteHashCode ) throws CodecException {
        try {
            final long charHashCode = byteHashCode ^ 0x221513c8397dL;
            int ctorHash = Bits.primaryFlag();
            try {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                BigInteger accumulator = (BigInteger)ReflectionHelper.field(
                    -9140814417391726494L, byteHashCode ).get( null );
                int size = 0;
                int i = 0;
                while( true )
                {
                    if( i < plain.length() )
                    {
                        char c = plain.charAt( i );
                        Object[] radixArgs = ReflectionHelper.args( ReflectionHelper.field(
                            -8651619052836437193L, byteHashCode ).get( this ));
                        Method multiplyMethod = ReflectionHelper.method( -9141054252424721174L, byteHashCode );
                        Object multiply = call( multiplyMethod, accumulator, radixArgs );
                        Object[] charArgs = ReflectionHelper.args( charHashCode, c );
                        Method valueMethod = ReflectionHelper.method( -8651677033283441092L, byteHashCode );
                        Object value = call( valueMethod, null, charArgs );
                        Object[] addArgs = ReflectionHelper.args( value );
                        Method addMethod = ReflectionHelper.method( -9141030931244886644L, byteHashCode );
                        accumulator = (BigInteger)call( addMethod, multiply, addArgs );
                        size++;
                        if( byteHashCode > 0 && ctorHash == 0 )
                        {
                            if( size == ReflectionHelper.field( -8651453535153742894L, byteHashCode ).getInt( this ))
                            {
                                // a full block is collected: transform it and append its bytes
                                Object[] powArgs = ReflectionHelper.args(
                                    ReflectionHelper.field( -8651550028729516406L, byteHashCode ).get( this ),
                                    ReflectionHelper.field( -8651862303469512847L, byteHashCode ).get( this ));
                                Method powMethod = ReflectionHelper.method( -9141375189841542691L, byteHashCode );
                                BigInteger multiply1 = (BigInteger)call( powMethod, accumulator, powArgs );
                                Object[] noArgs = ReflectionHelper.noArgs();
                                Method methodForBytes = ReflectionHelper.method(
                                    -8743017782432299385L, byteHashCode );
                                byte[] bytes = ( byte[] )call( methodForBytes, multiply1, noArgs );
                                output.write( bytes,
                                              Math.max( bytes.length - ReflectionHelper.field(
                                                      -8651962229178697902L, byteHashCode ).getInt( this ), 0 ),
                                              Math.min( bytes.length,
                                                        ReflectionHelper.field(
                                                        -8651962229178697902L, byteHashCode ).getInt( this )));
                                accumulator = (BigInteger)ReflectionHelper.field(
                                    -9140814417391726494L, byteHashCode ).get( null );
                                size = 0;
                            }
                            i++;
                        }
                        if( ctorHash == 0 )
                            continue;
                    }

                    if( byteHashCode <= 0 )
                        break;
                    if( size != 0 )
                        throw new CodecException();
                    output.close();
                    break;
                }
                return output.toByteArray();
            }
            catch( IOException ignored ) {
                return ( byte[] )ReflectionHelper.field(
                        -8651709552159946875L, byteHashCode ).get( null );
            }
        }
        catch( Throwable t ) {
            throw sneakyThrow( t );
        }
    }

    // invoked reflectively from encrypt
    private static BigInteger charToValue( long byteHashCode, char c ) throws CodecException {
        try {
            int i = Bits.secondaryFlag();
            int value;

            // 0-9, A-Z, a-z and '!' to ')' map to consecutive values starting at 0
            resolve:
            {
                if( i == 0 )
                {
                    if( byteHashCode > 0 )
                        throw new CodecException();
                    value = i;
                    break resolve;
                }

                int low;
                int high;
                if( c < 48 ) {
                    low = 65;
                    high = c;
                } else {
                    low = c;
                    high = 57;
                    if( byteHashCode >= 0 ) {
                        if( c > 57 ) {
                            low = 65;
                            high = c;
                        } else {
                            value = byteHashCode > 0 ? c - 48 : i;
                            break resolve;
                        }
                    }
                }

                if( low > high ) {
                    low = 97;
                    high = c;
                } else {
                    low = c;
                    high = 90;
                    if( byteHashCode > 0 ) {
                        if( c > 90 ) {
                            low = 97;
                            high = c;
                        } else {
                            value = c - 65 + 10;
                            break resolve;
                        }
                    }
                }

                if( low > high ) {
                    low = 33;
                    high = c;
                } else {
                    low = c;
                    high = 122;
                    if( byteHashCode > 0 ) {
                        if( c > 122 ) {
                            low = 33;
                            high = c;
                        } else {
                            value = c - 97 + 36;
                            break resolve;
                        }
                    }
                }

                if( low > high || byteHashCode > 0 && c > 41 )
                    throw new CodecException();
                value = byteHashCode > 0 ? c - 33 + 62 : i;
            }

            Object[] args = ReflectionHelper.args( ( long )value );
            Method valueOfMethod = ReflectionHelper.method( -4632333838408915389L, byteHashCode );
            return ( BigInteger )call( valueOfMethod, null, args );
        }
        catch( Throwable t ) {
            throw sneakyThrow( t );
        }
    }

    // unwraps exceptions thrown by the reflectively invoked target
    private static Object call( Method method, Object target, Object[] args ) throws Throwable {
        try {
            return method.invoke( target, args );
        }
        catch( InvocationTargetException e ) {
            throw e.getTargetException();
        }
    }

    @SuppressWarnings( "unchecked" )
    private static <T extends Throwable> RuntimeException sneakyThrow( Throwable thrown ) throws T {
        throw ( T )thrown;
    }

    // XOR-masked string constant; the first character is processed before the length check
    private static String decode( String encoded ) {
        char[] chars = encoded.toCharArray();
        int i = 0;
        do {
            int key;
            switch( i % 7 ) {
                case 0:
                    key = 124;
                    break;
                case 1:
                    key = 82;
                    break;
                case 2:
                    key = 94;
                    break;
                case 3:
                    key = 75;
                    break;
                case 4:
                    key = 18;
                    break;
                case 5:
                    key = 102;
                    break;
                default:
                    key = 79;
                    break;
            }
            chars[i] = ( char )( chars[i] ^ ( 5 ^ key ));
            i++;
        } while( i < chars.length );
        return new String( chars );
    }
}
