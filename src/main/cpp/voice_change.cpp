// The voice changer behind VoiceChangeUtils: plays (savePath null) or saves to a WAV file the
// recording with the effect of MyConstant.effectTitles[index], mixed with an optional background
// sound, through FMOD.
#include <jni.h>
#include <unistd.h>
#include <atomic>
#include "fmod.hpp"

using namespace FMOD;

// Counts stop() calls; a playback ends once the count differs from the one it started with.
static std::atomic<int> stopCount(0);

static DSP *addDSP(System *system, Channel *channel, FMOD_DSP_TYPE type) {
    DSP *dsp = nullptr;
    system->createDSPByType(type, &dsp);
    channel->addDSP(0, dsp);
    return dsp;
}

static void pitch(System *system, Channel *channel, float pitch) {
    addDSP(system, channel, FMOD_DSP_TYPE_PITCHSHIFT)->setParameterFloat(FMOD_DSP_PITCHSHIFT_PITCH, pitch);
}

// Plays faster or slower, which also raises or lowers the pitch.
static void speed(Channel *channel, float times) {
    float frequency;
    channel->getFrequency(&frequency);
    channel->setFrequency(frequency * times);
}

static void echo(System *system, Channel *channel, float delayMs, float feedback) {
    DSP *dsp = addDSP(system, channel, FMOD_DSP_TYPE_ECHO);
    dsp->setParameterFloat(FMOD_DSP_ECHO_DELAY, delayMs);
    dsp->setParameterFloat(FMOD_DSP_ECHO_FEEDBACK, feedback);
}

static void tremolo(System *system, Channel *channel, float frequency, float depth) {
    DSP *dsp = addDSP(system, channel, FMOD_DSP_TYPE_TREMOLO);
    dsp->setParameterFloat(FMOD_DSP_TREMOLO_FREQUENCY, frequency);
    dsp->setParameterFloat(FMOD_DSP_TREMOLO_DEPTH, depth);
}

static void reverb(System *system, Channel *channel, float decayMs) {
    addDSP(system, channel, FMOD_DSP_TYPE_SFXREVERB)->setParameterFloat(FMOD_DSP_SFXREVERB_DECAYTIME, decayMs);
}

static void applyEffect(System *system, Channel *channel, int index) {
    switch (index) {
        case 1: pitch(system, channel, 0.8f); break;                 // 男生
        case 2: pitch(system, channel, 1.5f); break;                 // 女生
        case 3: pitch(system, channel, 1.8f); break;                 // 女孩
        case 4:                                                      // 惊悚
            pitch(system, channel, 0.7f);
            tremolo(system, channel, 4, 0.6f);
            echo(system, channel, 300, 30);
            break;
        case 5: echo(system, channel, 50, 60); break;                // 机器人
        case 6: pitch(system, channel, 0.65f); break;                // 大叔
        case 7: speed(channel, 1.5f); break;                         // 搞怪
        case 8:                                                      // 萌妹子
            pitch(system, channel, 1.3f);
            speed(channel, 1.2f);
            break;
        case 9: speed(channel, 2.0f); break;                         // 小黄人
        case 10:                                                     // 空灵
            reverb(system, channel, 5000);
            echo(system, channel, 250, 40);
            break;
        case 11: tremolo(system, channel, 15, 0.8f); break;          // 风扇
        case 12:                                                     // 现场
            reverb(system, channel, 2500);
            echo(system, channel, 60, 30);
            break;
        case 13: echo(system, channel, 500, 50); break;              // 山谷
        case 14: speed(channel, 0.6f); break;                        // 变慢
        case 15:                                                     // 教室
            reverb(system, channel, 800);
            echo(system, channel, 150, 20);
            break;
        default: break;                                              // 原声
    }
}

// VoiceChangeUtils.setPlaying is an instance method that sets the shared static flag.
static void setPlaying(JNIEnv *env, jclass cls, bool playing) {
    jobject utils = env->NewObject(cls, env->GetMethodID(cls, "<init>", "()V"));
    env->CallVoidMethod(utils, env->GetMethodID(cls, "setPlaying", "(Z)V"), (jboolean) playing);
    env->DeleteLocalRef(utils);
}

extern "C" JNIEXPORT void JNICALL
Java_cn_zenvazo_voicechanger_utils_VoiceChangeUtils_changer(JNIEnv *env, jclass cls, jstring path_,
                                                            jstring savePath_, jstring background_, jint index) {
    int stops = stopCount;
    const char *path = env->GetStringUTFChars(path_, nullptr);
    const char *savePath = savePath_ ? env->GetStringUTFChars(savePath_, nullptr) : nullptr;
    const char *background = background_ ? env->GetStringUTFChars(background_, nullptr) : nullptr;

    System *system;
    Sound *sound = nullptr, *backSound = nullptr;
    Channel *channel, *backChannel;
    System_Create(&system);
    if (savePath) system->setOutput(FMOD_OUTPUTTYPE_WAVWRITER_NRT);
    bool ok = system->init(32, FMOD_INIT_NORMAL, (void *) savePath) == FMOD_OK
              && system->createSound(path, FMOD_DEFAULT, nullptr, &sound) == FMOD_OK;
    if (ok) {
        if (background && *background
            && system->createSound(background, FMOD_DEFAULT, nullptr, &backSound) == FMOD_OK) {
            system->playSound(backSound, nullptr, false, &backChannel);
            backChannel->setVolume(0.5f);
        }
        system->playSound(sound, nullptr, false, &channel);
        applyEffect(system, channel, index);
        if (!savePath) setPlaying(env, cls, true);
        // A save renders block by block as fast as it can; playback runs in real time until done
        // or stopped.
        bool playing = true;
        while (playing && (savePath || stops == stopCount)) {
            system->update();
            if (channel->isPlaying(&playing) != FMOD_OK) playing = false;
            if (!savePath) usleep(20 * 1000);
        }
    }
    if (backSound) backSound->release();
    if (sound) sound->release();
    system->release();

    if (!savePath) {
        setPlaying(env, cls, false);
    } else if (ok) {
        env->CallStaticVoidMethod(cls, env->GetStaticMethodID(cls, "setSaveFinish", "()V"));
    }
    env->ReleaseStringUTFChars(path_, path);
    if (savePath) env->ReleaseStringUTFChars(savePath_, savePath);
    if (background) env->ReleaseStringUTFChars(background_, background);
}

extern "C" JNIEXPORT void JNICALL
Java_cn_zenvazo_voicechanger_utils_VoiceChangeUtils_stop(JNIEnv *, jclass) {
    stopCount++;
}
