/*
 * Models a photo response as nested beans: a top-level int code and a ResultBean. The ResultBean
 * holds a check value, a CheckResultBean of per-aspect results, an is_print value, four lists of
 * file-name strings and two lists of integer sizes. Reading goes from the outside in: getResult
 * first, then getCheck_result or a list getter. Every class is a plain mutable holder with void
 * setters, and toString on the outer two classes nests the inner text into one JSON-shaped string.
 */
package apache.rio.kluas_base.bean.response;

import java.util.List;

//响应
public class Res_photo {
    /**
     * Holds 0 on a freshly constructed object, so a caller that tests it cannot tell a missing
     * code from an explicit 0.
     */
    private int code;
    /**
     * Null until set, so getResult().getCheck() throws NullPointerException when no result was
     * stored.
     */
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * result is appended through its own toString, and a null result prints as bare null.
     */
    @Override
    public String toString() {
        return "{" +
                "\"code\":" + code +
                ",\"result\":" + result +
                '}';
    }

    /**
     * Static nested class, so it can be created without an enclosing Res_photo instance.
     */
    public static class ResultBean {
        private int check;
        private CheckResultBean check_result;
        private int is_print;
        /**
         * The list getters return the stored list objects themselves, so changes a caller makes to
         * a returned list change this bean too. A list that was never set is null, not empty.
         */
        private List<String> file_name_wm;
        private List<String> file_name_print_wm;
        private List<String> file_name;
        private List<String> file_name_print;
        /**
         * Sizes are boxed Integers in a List, so unboxing a null element to int throws
         * NullPointerException.
         */
        private List<Integer> size;
        private List<Integer> size_print;

        public int getCheck() {
            return check;
        }

        public void setCheck(int check) {
            this.check = check;
        }

        public CheckResultBean getCheck_result() {
            return check_result;
        }

        public void setCheck_result(CheckResultBean check_result) {
            this.check_result = check_result;
        }

        public int getIs_print() {
            return is_print;
        }

        public void setIs_print(int is_print) {
            this.is_print = is_print;
        }

        public List<String> getFile_name_wm() {
            return file_name_wm;
        }

        public void setFile_name_wm(List<String> file_name_wm) {
            this.file_name_wm = file_name_wm;
        }

        public List<String> getFile_name_print_wm() {
            return file_name_print_wm;
        }

        public void setFile_name_print_wm(List<String> file_name_print_wm) {
            this.file_name_print_wm = file_name_print_wm;
        }

        public List<String> getFile_name() {
            return file_name;
        }

        public void setFile_name(List<String> file_name) {
            this.file_name = file_name;
        }

        public List<String> getFile_name_print() {
            return file_name_print;
        }

        public void setFile_name_print(List<String> file_name_print) {
            this.file_name_print = file_name_print;
        }

        public List<Integer> getSize() {
            return size;
        }

        public void setSize(List<Integer> size) {
            this.size = size;
        }

        public List<Integer> getSize_print() {
            return size_print;
        }

        public void setSize_print(List<Integer> size_print) {
            this.size_print = size_print;
        }

        /**
         * Lists are printed with List.toString, which gives bracketed, comma-separated items with
         * no quotes around strings; for example, a list holding a.jpg and b.jpg appears as [a.jpg,
         * b.jpg].
         */
        @Override
        public String toString() {
            return "{" +
                    "\"check\":" + check +
                    ",\"check_result\":" + check_result +
                    ",\"is_print\":" + is_print +
                    ",\"file_name_wm\":" + file_name_wm +
                    ",\"file_name_print_wm\":" + file_name_print_wm +
                    ",\"file_name\":" + file_name +
                    ",\"file_name_print\":" + file_name_print +
                    ",\"size\":" + size +
                    ",\"size_print\":" + size_print +
                    '}';
        }

        /**
         * Flat holder of check values, with one int per checked aspect plus a name and a spec_id.
         * It has no toString override, so ResultBean.toString shows it in the default Object form.
         */
        public static class CheckResultBean {
            private int background_color;
            private int clothes_similar;
            private int face_center;
            private int face_blur;
            private int face_expression;
            private int face_noise;
            /**
             * name is the only String here; every other field is an int that reads 0 until set.
             */
            private String name;
            private int photo_format;
            private int sight_line;
            private int shoulder_equal;
            private int px_and_mm;
            /**
             * spec_id is an int here, while Req_photo sends its spec_id as a String.
             */
            private int spec_id;
            private int facial_pose;

            public int getBackground_color() {
                return background_color;
            }

            public void setBackground_color(int background_color) {
                this.background_color = background_color;
            }

            public int getClothes_similar() {
                return clothes_similar;
            }

            public void setClothes_similar(int clothes_similar) {
                this.clothes_similar = clothes_similar;
            }

            public int getFace_center() {
                return face_center;
            }

            public void setFace_center(int face_center) {
                this.face_center = face_center;
            }

            public int getFace_blur() {
                return face_blur;
            }

            public void setFace_blur(int face_blur) {
                this.face_blur = face_blur;
            }

            public int getFace_expression() {
                return face_expression;
            }

            public void setFace_expression(int face_expression) {
                this.face_expression = face_expression;
            }

            public int getFace_noise() {
                return face_noise;
            }

            public void setFace_noise(int face_noise) {
                this.face_noise = face_noise;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getPhoto_format() {
                return photo_format;
            }

            public void setPhoto_format(int photo_format) {
                this.photo_format = photo_format;
            }

            public int getSight_line() {
                return sight_line;
            }

            public void setSight_line(int sight_line) {
                this.sight_line = sight_line;
            }

            public int getShoulder_equal() {
                return shoulder_equal;
            }

            public void setShoulder_equal(int shoulder_equal) {
                this.shoulder_equal = shoulder_equal;
            }

            public int getPx_and_mm() {
                return px_and_mm;
            }

            public void setPx_and_mm(int px_and_mm) {
                this.px_and_mm = px_and_mm;
            }

            public int getSpec_id() {
                return spec_id;
            }

            public void setSpec_id(int spec_id) {
                this.spec_id = spec_id;
            }

            public int getFacial_pose() {
                return facial_pose;
            }

            public void setFacial_pose(int facial_pose) {
                this.facial_pose = facial_pose;
            }
        }
    }
}
