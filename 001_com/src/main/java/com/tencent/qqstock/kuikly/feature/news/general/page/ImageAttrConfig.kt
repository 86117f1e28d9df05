/*
 * Sets the image's size, spacing and source: a 42 by 42 square scaled through scaleForDensity,
 * like the container's top margin, with a 10 gap below that separates it from the text added after
 * it in DivViewConfig. The picture is embedded inline, so no network request is needed to show it.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ImageAttrConfig(
    private val ctx: NormalPageView
) : Function1<ImageAttr, Unit> {


    /**
     * Every value goes through ctx.scaleForDensity at the time this runs, so the numbers follow
     * whatever scale the page reports when the view is built.
     */
    override fun invoke(it: ImageAttr) {
        with(it) {
            // Width and height start from the same 42, so the image stays square whatever factor
            // scaleForDensity applies.
            it.width(ctx.scaleForDensity(42f))
            it.height(ctx.scaleForDensity(42f))
            // The gap goes below the image because the text is its next sibling; the text config
            // sets no top margin of its own.
            it.marginBottom(ctx.scaleForDensity(10F))
            // The source is a data URI carrying base64 PNG bytes inline, so the image is decoded
            // locally and changing it means replacing the whole string.
            it.src("data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAFQAAABUCAYAAAAcaxDBAAAAAXNSR0IArs4c6QAACpJJREFUeAHtnVtsHNUZx8+ZvZAELXEDhFBRbg9d1AoVXnjgIYJQFKkIWgUUihQqOW6IA7LTyAZLKOpDVSGZOErjCHLDsRQitY0ggkYgIcCpXIkHXqCqWtU8cHERpJSLg0Wc7GVO//9vdsZje2Y9s1l71+sZyZozZ87l+34+58y5fqtVE1z7Dg7fWCoWfqyMyRul80qbH+J+JZ5zSqucMjonYmozqYyaVFpPamW+gv8HuI/heSydyf5z1472jxutjm6EAP0Hhr6v7PI9WtsbjNEblDLX10cOPa61GTHGGlFW6u2+ro7P6pNu9FQWDWj/0FBOf1d+UCn7UaX03QYkXTG10l8aZd5jSbOUGtOWNWYZ+6xOZyczZWty7dqVkwz7xRdTuWLKzplSIWdra52x7bytVJ4lG2ncjjSu8tIEWfyjzihlvWguT73c19EhabjvF+ruKbVQGfQ/P5RXxVIfqu7DUHwV80GmU4D3Fu4jKm2N9O749T+0AKhdCv6DBg6+cKsqodQrtQF5/RT3lZKi1ufRVPxZZdL9fY93jNWey/wxFwzo3sGhn5RU8Wko8hDEsCrARoHz+Aq16qXu7i3fzi9e7SEGB09ccUGdR97mV0hlfaVG2PhvvpRWmWd6ujv+Xnvq4THrDvQPR49eUzhvD6D6bWG2WquLyljDmUx6z67Ht34YLsrCvdn3/LGbi8XSk0rb7caoy0QupU9kV1m9v9m27b/1zLluQE+ePJn65Ow3O9Cm/R7VbTUSngLOQ8ZKDzTi4xAEiR9DbZd6UWo7pTnQ+hza7N03rPvewc2bN5eD4sT1qwvQPQeO3mSb8p9Qve+gAKjepzOZbHczdGOCgLCbViwWBtEM3C/vtXrX0qlfPtm17aOg8HH8LhnowOChTbbRQ6jibUA5jtayq6/rsb/EEaJRYfsPHHlA2eYAu23oJUxY2nT0dneeuhR5agbKKv7x51/vRdXZKQJofSqby3bsam+fuBSBFjvuvuHhtsJkYQjN1CbmDSD7b7x2TU+tTUBNQIeHh1f8b7LwR1SZX0CEAkYrvU/t7MR/eulez+4/1IXR2QBKaxZN1itX57KPtLe3X4irUWyghw8fXj1xQaFKm/WoJl+nlL6/Z+dj78TNuBnD791/5M6yMqfRfK1BQRltW6Ee2L59+7k4ssYCSpjnLqi/IsPb8OX5NKUyG3u7t/4rTobNHnZg8NiPyqr4BpqA61Bg3l+9Qt0VByp6DdEuVnOWTMLEf2Esncrc2WowSYI6UTfqSF2pM3WPRgkjmCgB+QFim8lqLiUznb2354mt/4kSdymGoW4p6EhdqTN1J4MoukQCKl9zfICcNjOzsZVhutAEKpo06syPLxm476rd521D2c8sG/Uyv+ZpzBK1ygeoGhT/O36oSjJrZbIprR6cr59atYQ6IyA9xAzYNVpuMKk3dabudHMAQyZ0h12hQNlmcDiJhrkNbcmppd7PDAMQxV90BwOyIJNq7WkoUE50OGNzPc4RUJSMWzmMwwBDa8xXCJsQZQPbUE7BXZyyxzhrpCzr540cm2ME8xqGtz+j/BD2dZSW+0J0WXBvZ+xvv4oae+6ylVY+aOovsIRyPlOm4DBr1EiYJOTCnO1ecHoBGZAFZ9LIRhgFhJkDlDPtaCu2oDRMcQouIM6y9iITsiEjspoNYw5QWbZAKKOtg806nzlbicV8dpjoQ8zTZeXPfwZQWVDDGpAsW+hUpI6sP7Hl4uYqhLO0ox4SZj7FZwCV1UkOR7EG1CzLFj5Zm8YpbMAIAlkVZp5sHlCum+Mz+jBXJ7mg5oVIHIEEyIisyEzYVUJ5QGUTgrNuPtqo1clAyZvUs8JoFF/8Vc4GDkdQD6izo4Oe+niT6tCEYrmsuBvGuQSo7DXCxAe7A9yE4L5M7tUJkBWZoRDe7TB050OxcUt2VmB7zELv6Kgu4tJ6K6zATNiBIaWXEspdcHwA7RHekys6AZeZy1CAOlsKkQg2bkVPKgkpBCrMXIYWd1FgXMSF/i+5Cy7BFI+A7BwEOzIkS0t2DiMNjE3fk35VvPSWfWgyIzuCIEuMikyeD9jk+m/ek6sGAtgoLLHA0pI97XyysVc9uWoigPGSFEaytHhAgKmg6CZAa8KJrlLK+kCigiVL6JV8SGlT142nNcq2JKPxPAAFJ0u2oTk+8IAA78kVn4DHDixR5XEOCBdPW8RPKokxgx1YooQ6h6rcoysJovgEPHZgKSOl+EkkMcII8CsvVZ2HqsICJf7VCXjswBJVHmcncfGEWvVoydswAh47sEQJ1QKUx/3CIiT+1Ql47MDSwkaorxicZyerR0vehhFw2ZElv/LSy7fLtoyYwiIl/uEEeIhX3oIlS6gMOXE2+JbwKMmbagRwetCZYAJLtqHeTEm1SI16hxnx1728tX7NczeTozJjR5ZpWkIoFC5iwITz5ph2brY50UbutovyPyOzPYNHeFZfkaVV2aszDo+r5Lx5lFSSMB4BMiM7zIaMk2Vlkc44a0k4vO+FTBzRCFSYYeJeGFYW6ZzFOezFTIBGw+iFcpmJnRP4ClAaPJG2E2YlaAnBC504qhIQVmAm7MCQgQWos9POnAHtlY5ZiarpJC8rBMiKzDC1fMbdregUUAlgveiEExsdCbRIBFxWLjtsbXDj0RSP+s48h+f1tNHRDDvwcHwl+8nZid/ZxhEclmCO37Cu7bc4y15w5W7UXeyYlIo8qnle2FUE8Uqo2DWCKR72q8TgSaMk9eXrwLT7UKWu5Z9t7D76+YI0zElGsqcJzPw2oTygIhnsGuEOUzx2u7ubrGESU5BKyfTLEOTnf78YbmEDRhSRtqD8ec4AKkaiYNeIpngc6zH+oInbJUA2Yq4IrGYb1poBlBFoJMqJaDqdfU9uMot/Z5s5O9cgv9lhFvK5shesk3lMs5rOcQ5QWtzCuP4EuwM0xTMddPFd/ABZ2kKV0p/zj276Lb4k0zmKeSKwIaMg62SYzJl7NdPRxLnSNc6n5qOJPMOIortbRIddI5riaZwazZGzMBAbTzIa2h10zpOSzqnyrvg0X4Y5vXfRXble7Bq5L5bp3WEAO6dgImxCOIQCpSEomi9DWzGB7TqbaNcoJI2W9xbdwYAsyKSakazANtRPKDGRUUcTGQRLGxugvh9VP0sjUbRr5Afeym7HhpM5Td3JYD57I2QRWuX9oGgLDlNUr2Bmeg2NRO197tgP/O9b0U0dqSt1pu5kEEXPSEDZZtAWHPqCo2hPryuXCm+2MlSBCR2pK3Wm7tXaTT/oSEAZgYb1aAsODfP76PTnS+XiO61Y/akTdaOO1JU6xzEqGBkoodIGHG3BuSXVNsW/0a4R37XCRV2ok1sy49q9I4NYQBmBUNdekd3otqk0EtUKXSrqQF3cNpM6UlfqHOeat9sUlhhtFyUGWefSqRmom1RiMtgl4dwvGSiTSYxaT0OtC1AmxyZgttl1WtZRMAbjrghOZ9sYl8y0m3KPNvYOWa1sVrPrfjzJDwP4adTRnfx0RR1h+pNKflzFT6OO7umf/5E19rtkCbaSPkYk8vM/ciIah3jRxx3jUcn5fv5Hdl1bOo8dxLcgjeXx8z9B/xP5OCQ/UBWEpj5+XElslZ9Q+z9IqlXvNTcyzAAAAABJRU5ErkJggg==")
        }
    }
}
