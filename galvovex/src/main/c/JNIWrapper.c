/*
 * The native side of cn.com.galvovex.utilities.JNIWrapper, for Linux: the install folder, opening
 * a URL with the desktop's default handler, and whether a path lies on a network file system.
 */
#include <jni.h>
#include <libgen.h>
#include <limits.h>
#include <spawn.h>
#include <string.h>
#include <sys/vfs.h>
#include <sys/wait.h>
#include <unistd.h>

extern char **environ;

/* The install folder: the parent of the folder the program was started from (<install>/Bin). */
JNIEXPORT jstring JNICALL Java_cn_com_galvovex_utilities_JNIWrapper_nativeGetInstalledPath(JNIEnv *env, jobject obj)
{
	char path[PATH_MAX];
	if (getcwd(path, sizeof(path)) == NULL)
		return NULL;
	return (*env)->NewStringUTF(env, dirname(path));
}

/* Hands the URL to xdg-open and reports whether it succeeded. */
JNIEXPORT jboolean JNICALL Java_cn_com_galvovex_utilities_JNIWrapper_nativeOpenUrl(JNIEnv *env, jobject obj, jstring url)
{
	const char *strUrl = (*env)->GetStringUTFChars(env, url, NULL);
	char *argv[] = { "xdg-open", (char *)strUrl, NULL };
	pid_t pid;
	int status = -1;
	int ret = posix_spawnp(&pid, "xdg-open", NULL, NULL, argv, environ);
	(*env)->ReleaseStringUTFChars(env, url, strUrl);
	if (ret != 0 || waitpid(pid, &status, 0) < 0)
		return JNI_FALSE;
	return WIFEXITED(status) && WEXITSTATUS(status) == 0 ? JNI_TRUE : JNI_FALSE;
}

/* True when the path lies on NFS, SMB/CIFS, AFS, Coda or NCP. */
JNIEXPORT jboolean JNICALL Java_cn_com_galvovex_utilities_JNIWrapper_nativeIsOnRemoteDisk(JNIEnv *env, jobject obj, jstring path)
{
	static const unsigned long remote[] = { 0x6969, 0x517B, 0xFF534D42, 0xFE534D42, 0x5346414F, 0x73757245, 0x564C };
	struct statfs fs;
	const char *strPath = (*env)->GetStringUTFChars(env, path, NULL);
	int ret = statfs(strPath, &fs);
	size_t i;
	(*env)->ReleaseStringUTFChars(env, path, strPath);
	if (ret != 0)
		return JNI_FALSE;
	for (i = 0; i < sizeof(remote) / sizeof(remote[0]); i++)
		if ((unsigned long)fs.f_type == remote[i])
			return JNI_TRUE;
	return JNI_FALSE;
}
