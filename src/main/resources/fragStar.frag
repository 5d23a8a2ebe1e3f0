#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
// The part of the star still empty, from the top, and the time since the fill began.
uniform float filled;
uniform float time;

void main() {
    vec4 color = v_color * texture2D(u_texture, v_texCoords);
    float edge = filled + 0.02 * sin(time * 10.0 + v_texCoords.x * 20.0);
    if (v_texCoords.y < edge)
        color.rgb *= 0.3;
    gl_FragColor = color;
}
