/*
 * Stand-in for FMOD's native engine (libfmod.so and libfmodL.so, both built from this file; FMOD is
 * not served by any registry here). It does what voice_change asks of FMOD:
 * - createSound decodes the whole file with libsndfile (WAV, OGG, MP3). "file:///android_asset/<name>"
 *   is read through the Java class org.fmod.FMOD, which copies the asset out with its Context.
 * - Channels play their sound at the channel's frequency (resampled, so speed and pitch change
 *   together) and volume; all channels are mixed to 48 kHz stereo.
 * - With FMOD_OUTPUTTYPE_WAVWRITER_NRT each update() renders one block of 1024 frames into the WAV
 *   file named at init (16-bit PCM, completed on release). Otherwise there is no sound card: update()
 *   mixes the real time elapsed since the last update and drops it, so playing lasts as long as the
 *   sound at its frequency.
 * - DSP effects: ECHO and TREMOLO are rendered; PITCHSHIFT is handed to SoundTouch (the length stays:
 *   silence until its first output); SFXREVERB is a plain reverb (four combs and two allpasses) whose
 *   tail dies away by 60 dB in the decay time, and a channel with one plays on that long after its
 *   sound ends. CHORUS is accepted and left out (the sound passes through it unchanged).
 */
#include "fmod.hpp"
#include <jni.h>
#include <sndfile.h>
#include <soundtouch/SoundTouch.h>
#include <algorithm>
#include <chrono>
#include <cmath>
#include <memory>
#include <string>
#include <vector>

namespace {
const int RATE = 48000, OUT_CH = 2, BLOCK = 1024;
JavaVM *vm;

struct SystemI;
struct SoundI { SystemI *sys; std::vector<float> data; int channels; long frames; float rate; };
struct DSPI { FMOD_DSP_TYPE type; float p[4]; std::vector<float> buf; size_t pos; double phase; std::unique_ptr<soundtouch::SoundTouch> st; };
struct ChannelI { SoundI *sound; double pos; float freq; float volume; std::vector<DSPI *> dsps; long tail; };
struct SystemI {
    FMOD_OUTPUTTYPE output = FMOD_OUTPUTTYPE_AUTODETECT;
    SNDFILE *wav = nullptr;
    std::vector<SoundI *> sounds;
    std::vector<ChannelI *> channels;
    std::vector<DSPI *> dsps;
    std::chrono::steady_clock::time_point last;
    double pending = 0;
};

SystemI *S(FMOD::System *s) { return reinterpret_cast<SystemI *>(s); }
SoundI *S(FMOD::Sound *s) { return reinterpret_cast<SoundI *>(s); }
ChannelI *S(FMOD::Channel *c) { return reinterpret_cast<ChannelI *>(c); }
DSPI *S(FMOD::DSP *d) { return reinterpret_cast<DSPI *>(d); }

// Asks org.fmod.FMOD for a readable copy of an asset; empty when there is none.
std::string assetFile(const std::string &name) {
    JNIEnv *env;
    std::string path;
    if (!vm || vm->GetEnv(reinterpret_cast<void **>(&env), JNI_VERSION_1_6) != JNI_OK) return path;
    jclass cls = env->FindClass("org/fmod/FMOD");
    jmethodID m = cls ? env->GetStaticMethodID(cls, "assetFile", "(Ljava/lang/String;)Ljava/lang/String;") : nullptr;
    jstring r = m ? (jstring) env->CallStaticObjectMethod(cls, m, env->NewStringUTF(name.c_str())) : nullptr;
    if (env->ExceptionCheck()) env->ExceptionClear();
    if (r) {
        const char *c = env->GetStringUTFChars(r, nullptr);
        path = c;
        env->ReleaseStringUTFChars(r, c);
    }
    return path;
}

void process(DSPI *d, float *b, int n) {
    if (d->type == FMOD_DSP_TYPE_ECHO) {
        size_t len = std::max(1, (int) (d->p[FMOD_DSP_ECHO_DELAY] * RATE / 1000)) * OUT_CH;
        if (d->buf.size() != len) d->buf.assign(len, 0), d->pos = 0;
        float feedback = d->p[FMOD_DSP_ECHO_FEEDBACK] / 100;
        float dry = std::pow(10.0f, d->p[FMOD_DSP_ECHO_DRYLEVEL] / 20), wet = std::pow(10.0f, d->p[FMOD_DSP_ECHO_WETLEVEL] / 20);
        for (int i = 0; i < n * OUT_CH; i++) {
            float delayed = d->buf[d->pos];
            d->buf[d->pos] = b[i] + delayed * feedback;
            b[i] = b[i] * dry + delayed * wet;
            d->pos = (d->pos + 1) % len;
        }
    } else if (d->type == FMOD_DSP_TYPE_TREMOLO) {
        for (int i = 0; i < n; i++) {
            float gain = 1 - d->p[FMOD_DSP_TREMOLO_DEPTH] * 0.5f * (1 - std::cos(2 * M_PI * d->phase));
            for (int k = 0; k < OUT_CH; k++) b[i * OUT_CH + k] *= gain;
            d->phase = std::fmod(d->phase + d->p[FMOD_DSP_TREMOLO_FREQUENCY] / RATE, 1.0);
        }
    } else if (d->type == FMOD_DSP_TYPE_PITCHSHIFT) {
        if (!d->st) {
            d->st.reset(new soundtouch::SoundTouch());
            d->st->setSampleRate(RATE), d->st->setChannels(OUT_CH), d->st->setPitch(d->p[FMOD_DSP_PITCHSHIFT_PITCH]);
        }
        // Output starts once a block and a whole output sequence are buffered, so it never runs dry.
        d->st->putSamples(b, n);
        if (!d->phase && (int) d->st->numSamples() >= n + d->st->getSetting(SETTING_NOMINAL_OUTPUT_SEQUENCE)) d->phase = 1;
        std::fill(b + (d->phase ? d->st->receiveSamples(b, n) : 0) * OUT_CH, b + n * OUT_CH, 0.0f);
    } else if (d->type == FMOD_DSP_TYPE_SFXREVERB) {
        const int len[6] = {1427, 1781, 1973, 2099, 241, 83};   // comb and allpass delays in frames
        if (d->buf.empty()) d->buf.assign(7604 * OUT_CH, 0);
        float g[4];
        for (int j = 0; j < 4; j++) g[j] = std::pow(10.0f, -3 * len[j] / (std::max(1.0f, d->p[FMOD_DSP_SFXREVERB_DECAYTIME]) * RATE / 1000));
        for (int i = 0; i < n; i++, d->pos++) {
            for (int k = 0; k < OUT_CH; k++) {
                float *line = d->buf.data() + k, x = b[i * OUT_CH + k], wet = 0;
                for (int j = 0; j < 6; line += len[j++] * OUT_CH) {
                    float &v = line[d->pos % len[j] * OUT_CH];
                    if (j < 4) wet += v / 4, v = x * std::sqrt(1 - g[j] * g[j]) + v * g[j];   // comb
                    else { float w = wet + 0.7f * v; wet = v - 0.7f * w; v = w; }             // allpass
                }
                b[i * OUT_CH + k] = x + wet;
            }
        }
    }
}

long tail(ChannelI *c) {
    long frames = 0;
    for (DSPI *d : c->dsps) if (d->type == FMOD_DSP_TYPE_SFXREVERB) frames = std::max(frames, (long) (d->p[FMOD_DSP_SFXREVERB_DECAYTIME] * RATE / 1000));
    return frames;
}

void mix(SystemI *s, float *out, int n) {
    std::fill(out, out + n * OUT_CH, 0.0f);
    std::vector<float> tmp(n * OUT_CH);
    for (ChannelI *c : s->channels) {
        SoundI *snd = c->sound;
        if (!snd && c->tail <= 0) continue;
        if (!snd) c->tail -= n;
        std::fill(tmp.begin(), tmp.end(), 0.0f);
        for (int i = 0; i < n && c->sound; i++) {
            long i0 = (long) c->pos, i1 = std::min(i0 + 1, snd->frames - 1);
            float frac = (float) (c->pos - i0);
            for (int k = 0; k < OUT_CH; k++) {
                float a = snd->data[i0 * snd->channels + k % snd->channels];
                float b = snd->data[i1 * snd->channels + k % snd->channels];
                tmp[i * OUT_CH + k] = (a + (b - a) * frac) * c->volume;
            }
            c->pos += c->freq / RATE;
            if (c->pos >= snd->frames) c->sound = nullptr, c->tail = tail(c);
        }
        for (auto it = c->dsps.rbegin(); it != c->dsps.rend(); ++it) process(*it, tmp.data(), n);
        for (int i = 0; i < n * OUT_CH; i++) out[i] += tmp[i];
    }
}
}

extern "C" JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *javaVm, void *) {
    vm = javaVm;
    return JNI_VERSION_1_6;
}

namespace FMOD {

FMOD_RESULT System_Create(System **system) {
    *system = reinterpret_cast<System *>(new SystemI());
    return FMOD_OK;
}

FMOD_RESULT System::setOutput(FMOD_OUTPUTTYPE output) {
    S(this)->output = output;
    return FMOD_OK;
}

FMOD_RESULT System::init(int, FMOD_INITFLAGS, void *extradriverdata) {
    SystemI *s = S(this);
    s->last = std::chrono::steady_clock::now();
    if (s->output != FMOD_OUTPUTTYPE_WAVWRITER_NRT) return FMOD_OK;
    SF_INFO info = {};
    info.samplerate = RATE;
    info.channels = OUT_CH;
    info.format = SF_FORMAT_WAV | SF_FORMAT_PCM_16;
    s->wav = sf_open(extradriverdata ? (const char *) extradriverdata : "fmodoutput.wav", SFM_WRITE, &info);
    return s->wav ? FMOD_OK : FMOD_ERR_OUTPUT_INIT;
}

FMOD_RESULT System::createSound(const char *name, FMOD_MODE, FMOD_CREATESOUNDEXINFO *, Sound **sound) {
    std::string path = name;
    const std::string asset = "file:///android_asset/";
    if (path.compare(0, asset.size(), asset) == 0) path = assetFile(path.substr(asset.size()));
    SF_INFO info = {};
    SNDFILE *f = path.empty() ? nullptr : sf_open(path.c_str(), SFM_READ, &info);
    if (!f) return FMOD_ERR_FILE_NOTFOUND;
    SoundI *snd = new SoundI{S(this), {}, info.channels, 0, (float) info.samplerate};
    std::vector<float> block(4096 * info.channels);
    for (sf_count_t n; (n = sf_readf_float(f, block.data(), 4096)) > 0;) {
        snd->data.insert(snd->data.end(), block.begin(), block.begin() + n * info.channels);
    }
    sf_close(f);
    snd->frames = (long) (snd->data.size() / info.channels);
    S(this)->sounds.push_back(snd);
    *sound = reinterpret_cast<Sound *>(snd);
    return FMOD_OK;
}

FMOD_RESULT System::playSound(Sound *sound, ChannelGroup *, bool, Channel **channel) {
    SoundI *snd = S(sound);
    ChannelI *c = new ChannelI{snd->frames > 0 ? snd : nullptr, 0, snd->rate, 1, {}, 0};
    S(this)->channels.push_back(c);
    *channel = reinterpret_cast<Channel *>(c);
    return FMOD_OK;
}

FMOD_RESULT System::createDSPByType(FMOD_DSP_TYPE type, DSP **dsp) {
    DSPI *d = new DSPI{type, {0, 0, 0, 0}, {}, 0, 0, nullptr};
    if (type == FMOD_DSP_TYPE_PITCHSHIFT) d->p[FMOD_DSP_PITCHSHIFT_PITCH] = 1;
    if (type == FMOD_DSP_TYPE_SFXREVERB) d->p[FMOD_DSP_SFXREVERB_DECAYTIME] = 1500;
    if (type == FMOD_DSP_TYPE_ECHO) d->p[FMOD_DSP_ECHO_DELAY] = 500, d->p[FMOD_DSP_ECHO_FEEDBACK] = 50;
    if (type == FMOD_DSP_TYPE_TREMOLO) d->p[FMOD_DSP_TREMOLO_FREQUENCY] = 5, d->p[FMOD_DSP_TREMOLO_DEPTH] = 1;
    S(this)->dsps.push_back(d);
    *dsp = reinterpret_cast<DSP *>(d);
    return FMOD_OK;
}

FMOD_RESULT System::update() {
    SystemI *s = S(this);
    float out[BLOCK * OUT_CH];
    if (s->wav) {
        mix(s, out, BLOCK);
        for (float &v : out) v = std::max(-1.0f, std::min(1.0f, v));
        sf_writef_float(s->wav, out, BLOCK);
        return FMOD_OK;
    }
    auto now = std::chrono::steady_clock::now();
    s->pending += std::chrono::duration<double>(now - s->last).count() * RATE;
    s->last = now;
    while (s->pending >= 1) {
        int n = std::min(BLOCK, (int) s->pending);
        mix(s, out, n);
        s->pending -= n;
    }
    return FMOD_OK;
}

FMOD_RESULT System::release() {
    SystemI *s = S(this);
    if (s->wav) sf_close(s->wav);
    for (SoundI *snd : s->sounds) delete snd;
    for (ChannelI *c : s->channels) delete c;
    for (DSPI *d : s->dsps) delete d;
    delete s;
    return FMOD_OK;
}

FMOD_RESULT Sound::release() {
    SoundI *snd = S(this);
    std::vector<SoundI *> &sounds = snd->sys->sounds;
    for (ChannelI *c : snd->sys->channels) if (c->sound == snd) c->sound = nullptr;
    sounds.erase(std::find(sounds.begin(), sounds.end(), snd));
    delete snd;
    return FMOD_OK;
}

FMOD_RESULT Channel::setFrequency(float frequency) {
    S(this)->freq = frequency;
    return FMOD_OK;
}

FMOD_RESULT Channel::getFrequency(float *frequency) {
    *frequency = S(this)->freq;
    return FMOD_OK;
}

FMOD_RESULT Channel::setVolume(float volume) {
    S(this)->volume = volume;
    return FMOD_OK;
}

FMOD_RESULT Channel::addDSP(int index, DSP *dsp) {
    std::vector<DSPI *> &dsps = S(this)->dsps;
    dsps.insert(dsps.begin() + std::max(0, std::min(index, (int) dsps.size())), S(dsp));
    return FMOD_OK;
}

FMOD_RESULT Channel::isPlaying(bool *isplaying) {
    *isplaying = S(this)->sound || S(this)->tail > 0;
    return FMOD_OK;
}

FMOD_RESULT DSP::setParameterFloat(int index, float value) {
    if (index >= 0 && index < 4) S(this)->p[index] = value;
    return FMOD_OK;
}

}
