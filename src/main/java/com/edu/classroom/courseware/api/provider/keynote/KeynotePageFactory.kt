/*
 * Builds KeynotePage entities from a Page and an optional Courseware, copying the file type,
 * interactive info, up to two image and PDF urls and the file fields, and finds a page id by its
 * file index.
 */
package com.edu.classroom.courseware.api.provider.keynote

import com.edu.classroom.courseware.api.provider.entity.KeynotePage
import edu.drariza.page.Courseware
import edu.drariza.page.Page

/**
 * 根据 Page 创建 KeynotePage，并提供查询页面的辅助函数
 */
object KeynotePageFactory {

  fun createKeynotePage(coursewareId: String, page: Page, courseware: Courseware?): KeynotePage {
    val res = KeynotePage(page.page_id, coursewareId).apply {
      page.file?.let { fileType = it.file_type }
      interactiveInfo = courseware?.interactive_info
      // Only the first two entries of each url list are used: img_urls [a, b, c] gives imageUrl a
      // and secondImageUrl b, and a one-entry list leaves secondImageUrl unset.
      page.file?.let { file ->
        file.url_info.img_urls?.let { list ->
          if (list.isNotEmpty()) {
            imageUrl = list[0]
            if (list.size > 1) {
              secondImageUrl = list[1]
            }
          }
        }
        fileIndex = file.file_index
        file.url_info.pdf_urls?.let { list ->
          if (list.isNotEmpty()) {
            pdfUrl = list[0]
            if (list.size > 1) {
              secondPdfUrl = list[1]
            }
          }
        }
        this.coursewareId = coursewareId
        renderType = 2
        fileContent = file.file_content.value
        layout = file.layout
        interactiveIndex = file.interactive_index
      }
    }
    // Repeated outside the file block so that a page without a file still gets coursewareId and
    // renderType 2.
    res.apply {
      this.coursewareId = coursewareId
      renderType = 2
    }
    return res
  }

  /**
   * Returns the id of the first page whose file index, converted to Int, equals index, or null
   * when page_list is null or no page matches.
   */
  fun findPageIdByFileIndex(courseware: Courseware, index: Int): String? {
    courseware.page_list?.let { pages ->
      pages.forEach { p ->
        if (p.file?.file_index?.toInt() == index) {
          return p.page_id
        }
      }
    }
    return null
  }
}
