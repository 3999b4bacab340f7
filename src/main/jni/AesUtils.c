/*
 * The native half of jp.bravevel.shopchannel.utils.AesUtils: encrypts and decrypts the saved login (id and
 * password) that the app keeps in its preferences. AES-256-CBC through OpenSSL's libcrypto with a key and IV held
 * here, so the same text always gives the same Base64 ciphertext (the account-change check compares them).
 * A null argument or a text that does not decrypt raises a Java exception, which AesUtils's wrappers turn into "".
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <openssl/evp.h>

static const unsigned char KEY[32] = {
    0x3a, 0x91, 0x5c, 0x07, 0xe2, 0x48, 0xb6, 0x1d, 0x7f, 0x23, 0xc8, 0x64, 0x0e, 0xa5, 0x39, 0xd2,
    0x86, 0x4b, 0xf1, 0x12, 0x5e, 0x97, 0x2c, 0xb0, 0x6d, 0xe8, 0x43, 0x19, 0xa7, 0x7c, 0x05, 0xde};
static const unsigned char IV[16] = {
    0x62, 0x0f, 0xd4, 0x8b, 0x31, 0xae, 0x57, 0xc9, 0x14, 0x7a, 0xe3, 0x28, 0x9d, 0x46, 0xb1, 0x0c};

static jstring fail(JNIEnv *env, const char *message) {
    (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalArgumentException"), message);
    return NULL;
}

/* Runs the cipher over in[0..len) into out (room for len + one block); returns the output length, or -1. */
static int run_cipher(int encrypt, const unsigned char *in, int len, unsigned char *out) {
    EVP_CIPHER_CTX *ctx = EVP_CIPHER_CTX_new();
    int n = 0, last = 0;
    int ok = ctx != NULL
            && EVP_CipherInit_ex(ctx, EVP_aes_256_cbc(), NULL, KEY, IV, encrypt) == 1
            && EVP_CipherUpdate(ctx, out, &n, in, len) == 1
            && EVP_CipherFinal_ex(ctx, out + n, &last) == 1;
    EVP_CIPHER_CTX_free(ctx);
    return ok ? n + last : -1;
}

JNIEXPORT jstring JNICALL Java_jp_bravevel_shopchannel_utils_AesUtils_encrypt(JNIEnv *env, jclass type, jstring text) {
    if (text == NULL) return fail(env, "null text");
    const char *plain = (*env)->GetStringUTFChars(env, text, NULL);
    if (plain == NULL) return NULL;
    int len = (int) strlen(plain);
    unsigned char *cipher = malloc(len + 16);
    int n = run_cipher(1, (const unsigned char *) plain, len, cipher);
    (*env)->ReleaseStringUTFChars(env, text, plain);
    char *base64 = malloc(4 * ((n + 2) / 3) + 1);
    if (n >= 0) EVP_EncodeBlock((unsigned char *) base64, cipher, n);
    jstring result = n < 0 ? fail(env, "encryption failed") : (*env)->NewStringUTF(env, base64);
    free(cipher);
    free(base64);
    return result;
}

JNIEXPORT jstring JNICALL Java_jp_bravevel_shopchannel_utils_AesUtils_decrypt(JNIEnv *env, jclass type, jstring text) {
    if (text == NULL) return fail(env, "null text");
    const char *base64 = (*env)->GetStringUTFChars(env, text, NULL);
    if (base64 == NULL) return NULL;
    int len = (int) strlen(base64);
    unsigned char *cipher = malloc(len / 4 * 3 + 1);
    /* EVP_DecodeBlock counts the bytes of the '=' padding too: take them off again. */
    int n = len % 4 == 0 ? EVP_DecodeBlock(cipher, (const unsigned char *) base64, len) : -1;
    for (int i = len - 1; n > 0 && i >= len - 2 && base64[i] == '='; i--) n--;
    (*env)->ReleaseStringUTFChars(env, text, base64);
    unsigned char *plain = malloc(n > 0 ? n + 17 : 1);
    int m = n > 0 && n % 16 == 0 ? run_cipher(0, cipher, n, plain) : -1;
    if (m >= 0) plain[m] = '\0';
    jstring result = m < 0 || (int) strlen((char *) plain) != m ? fail(env, "not a saved text")
            : (*env)->NewStringUTF(env, (char *) plain);
    free(cipher);
    free(plain);
    return result;
}
